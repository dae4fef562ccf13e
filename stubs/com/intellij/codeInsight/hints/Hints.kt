// Stand-in for the host IDE's API.
package com.intellij.codeInsight.hints

class SettingsKey<T>(val id: String)

class NoSettings
