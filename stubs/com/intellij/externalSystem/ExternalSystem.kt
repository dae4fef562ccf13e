// Stand-in for the host IDE's API.
package com.intellij.externalSystem

import com.intellij.buildsystem.model.unified.UnifiedDependency
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project

class DependencyModifierService {
  private val declared = HashMap<Module, MutableList<UnifiedDependency>>()

  /**
   * This stub only records the dependency in memory, whereas the platform service edits the build
   * script.
   */
  fun addDependency(module: Module, dependency: UnifiedDependency) {
    declared.getOrPut(module, ::mutableListOf) += dependency
  }

  fun declaredDependencies(module: Module): List<UnifiedDependency> = declared[module].orEmpty()

  companion object {
    @JvmStatic
    fun getInstance(project: Project) = project.getService(DependencyModifierService::class.java, ::DependencyModifierService)
  }
}
