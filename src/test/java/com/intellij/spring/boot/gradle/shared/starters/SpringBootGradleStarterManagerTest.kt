/*
 * Tests the Spring Boot starter manager for Gradle modules. It covers how starters and their
 * scopes map to Gradle configurations, which modules it supports, how refresh reports a folder
 * with no build script, and how managed dependencies are written into build.gradle. Each test gets
 * a fresh temporary folder, and the module is built lazily because the folder's root can only be
 * read once the rule has created it.
 */
package com.intellij.spring.boot.gradle.shared.starters

import com.intellij.buildsystem.model.unified.UnifiedCoordinates
import com.intellij.buildsystem.model.unified.UnifiedDependency
import com.intellij.externalSystem.DependencyModifierService
import com.intellij.openapi.externalSystem.ExternalSystemModulePropertyManager
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.spring.boot.starters.SpringBootStarterManager
import com.intellij.spring.boot.starters.SpringBootStarterManager.ManagedDependency
import example.PLUGIN
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit

class SpringBootGradleStarterManagerTest {
  @get:Rule
  val folder = TemporaryFolder()
  /**
   * single() fails unless exactly one starter manager is registered.
   */
  private val manager = PLUGIN.filterIsInstance<SpringBootStarterManager>().single()
  private val project = Project()
  private val module by lazy {
    Module("demo", project).also {
      // supports reads this id on each call, as the second test shows by changing it.
      ExternalSystemModulePropertyManager.getInstance(it).externalSystemId = "GRADLE"
      ExternalSystemModulePropertyManager.getInstance(it).linkedProjectPath = folder.root.path
    }
  }

  private fun dependency(group: String, artifact: String, version: String?, scope: String? = null) =
    UnifiedDependency(UnifiedCoordinates(group, artifact, version), scope)

  @Test
  fun addsStartersWithTheirGradleConfigurations() {
    val asked = listOf(
      dependency("org.springframework.boot", "spring-boot-devtools", null, "test"),
      dependency("org.springframework.boot", "spring-boot-starter-test", null, "test"),
      dependency("org.postgresql", "postgresql", "42.7.1", "runtime"),
      dependency("org.springframework.boot", "spring-boot-starter-web", null, "compile"),
    )
    manager.addDependencies(module, asked)

    val declared = DependencyModifierService.getInstance(project).declaredDependencies(module)
    assertEquals(asked.map { it.coordinates }, declared.map { it.coordinates })
    // Order and coordinates are kept while scopes are mapped. Devtools with test becomes
    // developmentOnly, other test starters become testImplementation, runtime becomes runtimeOnly
    // and compile becomes implementation.
    assertEquals(listOf("developmentOnly", "testImplementation", "runtimeOnly", "implementation"), declared.map { it.scope })
  }

  @Test
  fun supportsGradleModulesAndRefreshesTheirProject() {
    assertTrue(manager.supports(module))
    // With neither build.gradle nor settings.gradle, the future fails and the cause's message
    // names the folder.
    val failure = assertThrows(ExecutionException::class.java) { manager.refresh(module).get(10, TimeUnit.SECONDS) }
    assertEquals("No build.gradle or settings.gradle in ${folder.root.path}", failure.cause!!.message)
    // An empty settings.gradle is enough; the future then completes with null.
    folder.newFile("settings.gradle")
    assertNull(manager.refresh(module).get(10, TimeUnit.SECONDS))

    // Switching the module to another external system makes supports false.
    ExternalSystemModulePropertyManager.getInstance(module).externalSystemId = "Maven"
    assertFalse(manager.supports(module))
  }

  @Test
  fun addsManagedDependenciesToBuildGradle() {
    val buildFile = File(folder.root, "build.gradle")
    // The trailing newline is added because the model's render always ends the file with one, and
    // the comparison below is exact.
    buildFile.writeText(
      """
      plugins {
        id 'org.springframework.boot' version '3.2.0'
      }

      dependencies {
        implementation 'org.springframework.boot:spring-boot-starter'
      }

      dependencyManagement {
        imports {
          mavenBom 'org.springframework.cloud:spring-cloud-dependencies:2023.0.0'
        }
      }
      """.trimIndent() + "\n"
    )
    // A BOM that is already imported keeps its version 2023.0.0 even though 2023.0.1 is asked for,
    // and it gets no property. The new BOM gets an ext property and an import that refers to it.
    manager.addManagedDependencies(module, listOf(
      ManagedDependency(dependency("org.springframework.cloud", "spring-cloud-dependencies", "2023.0.1"), "spring-cloud.version"),
      ManagedDependency(dependency("org.springframework.modulith", "spring-modulith-bom", "1.1.0"), "spring-modulith.version"),
    ))

    // The new ext block goes right after the plugins block, and the added import uses a
    // double-quoted string so that ${springModulithVersion} is interpolated.
    assertEquals(
      """
      plugins {
        id 'org.springframework.boot' version '3.2.0'
      }
      ext {
        springModulithVersion = '1.1.0'
      }

      dependencies {
        implementation 'org.springframework.boot:spring-boot-starter'
      }

      dependencyManagement {
        imports {
          mavenBom 'org.springframework.cloud:spring-cloud-dependencies:2023.0.0'
          mavenBom "org.springframework.modulith:spring-modulith-bom:${'$'}{springModulithVersion}"
        }
      }
      """.trimIndent() + "\n",
      buildFile.readText()
    )
  }
}
