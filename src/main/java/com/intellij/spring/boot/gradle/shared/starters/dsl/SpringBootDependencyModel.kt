/*
 * Pairs a dependency's coordinates with the DSL element that declares it, the form
 * removeDependency takes.
 */
package com.intellij.spring.boot.gradle.shared.starters.dsl

import com.android.tools.idea.gradle.dsl.parser.elements.GradleDslElement
import com.intellij.buildsystem.model.unified.UnifiedCoordinates

internal data class SpringBootDependencyModel(val coordinates: UnifiedCoordinates, val dslElement: GradleDslElement)
