/*
 * Declares the operations on the imports block: find, add and remove BOM dependencies by
 * coordinates, and check whether the block is empty. findDependency returns null when nothing
 * matches, and its result is what removeDependency expects.
 */
package com.intellij.spring.boot.gradle.shared.starters.dsl

import com.android.tools.idea.gradle.dsl.api.ext.GradlePropertyModel
import com.android.tools.idea.gradle.dsl.api.util.GradleBlockModel
import com.intellij.buildsystem.model.unified.UnifiedCoordinates

/**
 * imports {
 *   // Dependencies:
 *   mavenBom('org.springframework.boot:spring-boot-dependencies:$bootVersion')
 * }
 */
internal interface SpringBootImportsModel : GradleBlockModel {
  fun findDependency(coordinates: UnifiedCoordinates): SpringBootDependencyModel?

  fun isEmpty(): Boolean

  fun addDependency(coordinates: UnifiedCoordinates, versionModel: GradlePropertyModel?)

  fun removeDependency(dependencyModel: SpringBootDependencyModel)
}
