/*
 * Represents the imports block as a list of entries such as mavenBom calls. Overriding
 * isBlockElement makes the list count as a braced block. IMPORTS gives the parser the name, class
 * and constructor it needs to build the element.
 */
package com.intellij.spring.boot.gradle.shared.starters.dsl

import com.android.tools.idea.gradle.dsl.parser.elements.GradleDslElement
import com.android.tools.idea.gradle.dsl.parser.elements.GradleDslElementList
import com.android.tools.idea.gradle.dsl.parser.elements.GradleNameElement
import com.android.tools.idea.gradle.dsl.parser.semantics.PropertiesElementDescription

/**
 * imports {
 *   // Dependencies:
 *   mavenBom('org.springframework.boot:spring-boot-dependencies:$bootVersion')
 * }
 */
internal class SpringBootImportsDslElement(parent: GradleDslElement, name: GradleNameElement) :
    GradleDslElementList(parent, name) {

  override fun isBlockElement(): Boolean = true

  companion object {
    /**
     * Call name used for BOM entries inside imports.
     */
    const val MAVEN_BOM = "mavenBom"
    val IMPORTS = PropertiesElementDescription(
      "imports",
      SpringBootImportsDslElement::class.java,
      ::SpringBootImportsDslElement
    )
  }
}
