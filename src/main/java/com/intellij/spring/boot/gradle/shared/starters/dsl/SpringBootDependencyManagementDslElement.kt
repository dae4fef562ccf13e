/*
 * Defines the parsed element for a dependencyManagement block and describes how to build it.
 * DEPENDENCY_MANAGEMENT pairs the block name with the element class and constructor, so the DSL
 * parser can create the element when it meets the block. The element in turn reports imports as
 * its one known child through a fixed map, so parsing goes on into the imports block.
 */
package com.intellij.spring.boot.gradle.shared.starters.dsl

import com.android.tools.idea.gradle.dsl.parser.GradleDslNameConverter
import com.android.tools.idea.gradle.dsl.parser.elements.GradleDslBlockElement
import com.android.tools.idea.gradle.dsl.parser.elements.GradleDslElement
import com.android.tools.idea.gradle.dsl.parser.elements.GradleNameElement
import com.android.tools.idea.gradle.dsl.parser.semantics.PropertiesElementDescription
import com.google.common.collect.ImmutableMap

internal class SpringBootDependencyManagementDslElement(parent: GradleDslElement?, name: GradleNameElement) :
    GradleDslBlockElement(parent, name) {

  override fun getChildPropertiesElementsDescriptionMap(
    kind: GradleDslNameConverter.Kind,
  ): ImmutableMap<String, PropertiesElementDescription<*>> {
    return CHILD_PROPERTIES_ELEMENTS_MAP
  }

  companion object {
    val DEPENDENCY_MANAGEMENT = PropertiesElementDescription(
      "dependencyManagement",
      SpringBootDependencyManagementDslElement::class.java,
      ::SpringBootDependencyManagementDslElement
    )

    /**
     * A single immutable map held in the companion, returned for every kind and shared by all
     * instances.
     */
    private val CHILD_PROPERTIES_ELEMENTS_MAP: ImmutableMap<String, PropertiesElementDescription<*>> = ImmutableMap.copyOf(
      mapOf("imports" to SpringBootImportsDslElement.IMPORTS)
    )
  }
}
