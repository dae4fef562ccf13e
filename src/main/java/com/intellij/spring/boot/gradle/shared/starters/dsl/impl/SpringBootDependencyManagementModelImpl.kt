/*
 * Exposes the dependency-management block of a Gradle build script and hands out a model for its
 * imports block.
 */
package com.intellij.spring.boot.gradle.shared.starters.dsl.impl

import com.android.tools.idea.gradle.dsl.model.GradleDslBlockModel
import com.intellij.spring.boot.gradle.shared.starters.dsl.SpringBootDependencyManagementDslElement
import com.intellij.spring.boot.gradle.shared.starters.dsl.SpringBootDependencyManagementModel
import com.intellij.spring.boot.gradle.shared.starters.dsl.SpringBootImportsDslElement
import com.intellij.spring.boot.gradle.shared.starters.dsl.SpringBootImportsModel

internal class SpringBootDependencyManagementModelImpl(
  element: SpringBootDependencyManagementDslElement
) : GradleDslBlockModel(element), SpringBootDependencyManagementModel {

  /**
   * Each call gets the imports element through ensurePropertyElement and wraps it in a new
   * SpringBootImportsModelImpl.
   */
  override fun imports(): SpringBootImportsModel {
    val element = myDslElement.ensurePropertyElement(SpringBootImportsDslElement.IMPORTS)
    return SpringBootImportsModelImpl(element)
  }
}
