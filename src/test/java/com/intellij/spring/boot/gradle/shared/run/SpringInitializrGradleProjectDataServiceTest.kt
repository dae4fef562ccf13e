/*
 * Tests the project data service that creates a Spring Boot run configuration for each qualifying
 * module after a Gradle import. The project helper builds modules from (name, root path, has
 * Spring Boot library) triples. import runs onSuccessImport with no data nodes and returns the
 * names of every run configuration the project then holds.
 */
package com.intellij.spring.boot.gradle.shared.run

import com.intellij.openapi.externalSystem.ExternalSystemModulePropertyManager
import com.intellij.openapi.externalSystem.model.project.ModuleData
import com.intellij.openapi.externalSystem.model.project.ProjectData
import com.intellij.openapi.externalSystem.service.project.manage.AbstractProjectDataService
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.spring.boot.options.SpringBootSettings
import com.intellij.spring.boot.run.SpringBootApplicationRunConfiguration
import example.PLUGIN
import org.junit.Assert.*
import org.junit.Test

class SpringInitializrGradleProjectDataServiceTest {
  /**
   * single() fails unless exactly one module data service is registered.
   */
  private val service = PLUGIN.filterIsInstance<AbstractProjectDataService<ModuleData, *>>().single()

  private fun project(vararg modules: Triple<String, String, Boolean>) = Project().apply {
    for ((name, root, springBoot) in modules) {
      val module = Module(name, this)
      ExternalSystemModulePropertyManager.getInstance(module).rootProjectPath = root
      if (springBoot) module.libraries += "org.springframework.boot:spring-boot"
    }
  }

  private fun import(project: Project, projectData: ProjectData?): List<String> {
    service.onSuccessImport(emptyList(), projectData, project) { project.modules }
    // This reads all configurations on the project, so anything created by an earlier call in the
    // same test would also show.
    return project.runConfigurations.map { (it as SpringBootApplicationRunConfiguration).name }
  }

  @Test
  fun createsConfigurationsForModulesOfImportedRootWithLibrary() {
    // Only app qualifies: lib lacks the library and other has a different root.
    val project = project(Triple("app", "/demo", true), Triple("lib", "/demo", false), Triple("other", "/other", true))
    assertEquals(listOf("app"), import(project, ProjectData("/demo")))
  }

  @Test
  fun createsNoneWhenTurnedOffWithoutProjectDataOrWithoutLibrary() {
    val project = project(Triple("app", "/demo", true))
    // Without project data, nothing is created.
    assertEquals(emptyList<String>(), import(project, null))
    // Turning auto-creation off makes the next import on this project create nothing, even with
    // matching data.
    SpringBootSettings.getInstance(project).isAutoCreateRunConfiguration = false
    assertEquals(emptyList<String>(), import(project, ProjectData("/demo")))
    // A fresh project whose only module lacks the library also gets none.
    assertEquals(emptyList<String>(), import(project(Triple("lib", "/demo", false)), ProjectData("/demo")))
  }
}
