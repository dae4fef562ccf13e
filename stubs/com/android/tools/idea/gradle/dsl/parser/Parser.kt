// Stand-in for the host IDE's API.
package com.android.tools.idea.gradle.dsl.parser

interface GradleDslNameConverter {
  enum class Kind { GROOVY }
}
