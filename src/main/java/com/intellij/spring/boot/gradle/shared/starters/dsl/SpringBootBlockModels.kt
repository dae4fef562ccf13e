/*
 * Registers the dependencyManagement block with the Gradle DSL model, attached to build files. The
 * name map ties the "dependencyManagement" block name to its element description, so the parser
 * can recognise that block. The builder list supplies a factory that wraps that element in a
 * SpringBootDependencyManagementModel. Both collections are returned as they are, whatever DSL
 * kind is asked for.
 */
package com.intellij.spring.boot.gradle.shared.starters.dsl

import com.android.tools.idea.gradle.dsl.api.GradleBuildModel
import com.android.tools.idea.gradle.dsl.model.BlockModelBuilder
import com.android.tools.idea.gradle.dsl.model.BlockModelProvider
import com.android.tools.idea.gradle.dsl.parser.GradleDslNameConverter
import com.android.tools.idea.gradle.dsl.parser.files.GradleDslFile
import com.android.tools.idea.gradle.dsl.parser.semantics.PropertiesElementDescription
import com.intellij.spring.boot.gradle.shared.starters.dsl.impl.SpringBootDependencyManagementModelImpl

internal class SpringBootBlockModels : BlockModelProvider<GradleBuildModel, GradleDslFile> {
  private val elements = mutableMapOf(
    "dependencyManagement" to SpringBootDependencyManagementDslElement.DEPENDENCY_MANAGEMENT
  )

  private val models = mutableListOf(
    object : BlockModelBuilder<SpringBootDependencyManagementModel, GradleDslFile> {
      override fun modelClass(): Class<SpringBootDependencyManagementModel> {
        return SpringBootDependencyManagementModel::class.java
      }

      override fun create(parent: GradleDslFile): SpringBootDependencyManagementModel {
        // Ensures the dependencyManagement element exists under the file, so the model has an
        // element to wrap even when the script has no such block yet.
        val element = parent.ensurePropertyElement(SpringBootDependencyManagementDslElement.DEPENDENCY_MANAGEMENT)
        return SpringBootDependencyManagementModelImpl(element)
      }
    }
  )

  override fun getParentClass(): Class<GradleBuildModel> {
    return GradleBuildModel::class.java
  }

  override fun getParentDslClass(): Class<GradleDslFile> {
    return GradleDslFile::class.java
  }

  /**
   * The kind argument is ignored, so every kind gets the same builder list and the same name map.
   */
  override fun availableModels(kind: GradleDslNameConverter.Kind): List<BlockModelBuilder<*, GradleDslFile>> {
    return models
  }

  override fun elementsMap(kind: GradleDslNameConverter.Kind): Map<String, PropertiesElementDescription<*>> {
    return elements
  }
}
