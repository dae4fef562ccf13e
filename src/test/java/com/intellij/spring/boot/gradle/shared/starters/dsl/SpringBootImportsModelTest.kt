/*
 * Tests the plug-in's dependency management block model on a build.gradle. It checks that an
 * import is found by group and artifact with its version resolved through an ext property, that
 * imports are removed one at a time, and that isEmpty and applyChanges reflect the removals.
 */
package com.intellij.spring.boot.gradle.shared.starters.dsl

import com.android.tools.idea.gradle.dsl.api.GradleBuildModel
import com.intellij.buildsystem.model.unified.UnifiedCoordinates
import example.PLUGIN
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class SpringBootImportsModelTest {
  @get:Rule
  val folder = TemporaryFolder()

  @Test
  fun findsThroughExtReferenceRemovesAndTellsEmpty() {
    // Touching PLUGIN registers the block model providers. Without them, getModel finds no builder
    // and dependencyManagement parses as a plain block.
    check(PLUGIN.isNotEmpty())
    val buildFile = folder.newFile("build.gradle")
    buildFile.writeText(
      """
      ext {
        springCloudVersion = '2023.0.0'
      }
      dependencyManagement {
        imports {
          mavenBom "org.springframework.cloud:spring-cloud-dependencies:${'$'}{springCloudVersion}"
          mavenBom 'org.springframework.cloud:spring-cloud-dependencies:2022.0.0'
        }
      }
      """.trimIndent()
    )
    val model = GradleBuildModel(buildFile)
    val imports = model.getModel(SpringBootDependencyManagementModel::class.java).imports()

    val found = imports.findDependency(UnifiedCoordinates("org.springframework.cloud", "spring-cloud-dependencies", null))!!
    // The first matching import wins, and its ${springCloudVersion} reference resolves to the ext
    // value 2023.0.0.
    assertEquals(UnifiedCoordinates("org.springframework.cloud", "spring-cloud-dependencies", "2023.0.0"), found.coordinates)
    // An artifact that is not imported gives null.
    assertNull(imports.findDependency(UnifiedCoordinates("org.springframework.cloud", "spring-cloud-bom", null)))

    imports.removeDependency(found)
    // The second import, with version 2022.0.0, is still there.
    assertFalse(imports.isEmpty())
    imports.removeDependency(imports.findDependency(found.coordinates)!!)
    assertTrue(imports.isEmpty())
    model.applyChanges()
    // Only applyChanges writes to disk. Once both imports are gone, no mavenBom text remains.
    assertFalse("mavenBom" in buildFile.readText())
  }
}
