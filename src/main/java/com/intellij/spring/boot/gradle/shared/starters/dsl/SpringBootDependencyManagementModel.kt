/*
 * Declares the block model over dependencyManagement, through which the imports block is reached.
 */
package com.intellij.spring.boot.gradle.shared.starters.dsl

import com.android.tools.idea.gradle.dsl.api.util.GradleBlockModel

/**
 * dependencyManagement {
 *   imports {}
 * }
 */
internal interface SpringBootDependencyManagementModel : GradleBlockModel {
  fun imports(): SpringBootImportsModel
}
