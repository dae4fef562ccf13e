// Stand-in for the host IDE's API.
package com.intellij.spring.boot.run.starters

import com.intellij.codeInsight.hints.NoSettings
import com.intellij.codeInsight.hints.SettingsKey

abstract class SpringBootStartersInlayHintsProviderBase {
  abstract val key: SettingsKey<NoSettings>
}
