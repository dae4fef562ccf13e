/*
 * Supplies the Gradle flavour of the starters inlay hints provider; its only own piece is the
 * settings key it reports, and all other behaviour comes from the base class.
 */
package com.intellij.spring.boot.gradle.shared.starters

import com.intellij.codeInsight.hints.NoSettings
import com.intellij.codeInsight.hints.SettingsKey
import com.intellij.spring.boot.run.starters.SpringBootStartersInlayHintsProviderBase

private val INLAY_HINT_KEY: SettingsKey<NoSettings> = SettingsKey<NoSettings>("spring.boot.generate.starters.gradle")

internal class SpringBootStartersGradleInlayHintsProvider : SpringBootStartersInlayHintsProviderBase() {
  override val key: SettingsKey<NoSettings>
    get() = INLAY_HINT_KEY
}
