// Stand-in for the host IDE's API.
package com.intellij.openapi.options.advanced

object AdvancedSettings {
  private val values = HashMap<String, Boolean>()

  fun register(id: String, defaultValue: Boolean) {
    values.putIfAbsent(id, defaultValue)
  }

  @JvmStatic
  fun getBoolean(id: String): Boolean = values[id] ?: throw IllegalArgumentException("No advanced setting declared: $id")

  fun setBoolean(id: String, value: Boolean) {
    getBoolean(id)
    values[id] = value
  }
}
