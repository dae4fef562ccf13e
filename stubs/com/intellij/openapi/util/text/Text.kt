// Stand-in for the host IDE's API.
package com.intellij.openapi.util.text

object StringUtil {
  @JvmStatic
  fun endsWith(text: CharSequence, suffix: CharSequence) = text.endsWith(suffix)
}
