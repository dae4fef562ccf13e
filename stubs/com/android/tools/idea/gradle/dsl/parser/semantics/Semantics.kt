// Stand-in for the host IDE's API.
package com.android.tools.idea.gradle.dsl.parser.semantics

import com.android.tools.idea.gradle.dsl.parser.elements.GradleDslElement
import com.android.tools.idea.gradle.dsl.parser.elements.GradleNameElement

class PropertiesElementDescription<T : GradleDslElement>(
  val name: String,
  val type: Class<T>,
  val constructor: (GradleDslElement, GradleNameElement) -> T,
)
