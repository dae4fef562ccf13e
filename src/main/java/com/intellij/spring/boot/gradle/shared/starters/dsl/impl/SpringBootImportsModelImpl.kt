/*
 * Reads and edits the MAVEN_BOM entries inside an imports block of a Gradle build script.
 * findDependency scans the block's literal children and splits each string value on colons to
 * match group and artifact. addDependency builds a new literal whose value is either plain text or
 * text that references a version property, then attaches it to the block. removeDependency deletes
 * the element held by a model, so a result of findDependency can be passed straight to it.
 */
package com.intellij.spring.boot.gradle.shared.starters.dsl.impl

import com.android.tools.idea.gradle.dsl.api.ext.GradlePropertyModel
import com.android.tools.idea.gradle.dsl.api.ext.InterpolatedText
import com.android.tools.idea.gradle.dsl.api.ext.ReferenceTo
import com.android.tools.idea.gradle.dsl.model.GradleDslBlockModel
import com.android.tools.idea.gradle.dsl.parser.elements.GradleDslLiteral
import com.android.tools.idea.gradle.dsl.parser.elements.GradleNameElement
import com.intellij.buildsystem.model.unified.UnifiedCoordinates
import com.intellij.spring.boot.gradle.shared.starters.dsl.SpringBootDependencyModel
import com.intellij.spring.boot.gradle.shared.starters.dsl.SpringBootImportsDslElement
import com.intellij.spring.boot.gradle.shared.starters.dsl.SpringBootImportsModel

private const val SEPARATOR_CHAR = ':'

internal class SpringBootImportsModelImpl(element: SpringBootImportsDslElement) : GradleDslBlockModel(element), SpringBootImportsModel {

  override fun findDependency(coordinates: UnifiedCoordinates): SpringBootDependencyModel? {
    for (dslElement in myDslElement.getAllElements()) {
      // Only literals named MAVEN_BOM are considered, and the first one matching both group and
      // artifact wins.
      if (dslElement is GradleDslLiteral && dslElement.name == SpringBootImportsDslElement.MAVEN_BOM) {
        // value has the form group:artifact:version
        val value = dslElement.value as? String ?: continue
        // For "g:a:1.0" this gives group "g", rest "a:1.0", artifact "a" and version "1.0"; any
        // further colons stay in the version, so "g:a:1.0:x" gives version "1.0:x".
        val groupId = value.substringBefore(SEPARATOR_CHAR)
        if (groupId == coordinates.groupId) {
          val artifactIdAndVersion = value.substringAfter(SEPARATOR_CHAR)
          val artifactId = artifactIdAndVersion.substringBefore(SEPARATOR_CHAR)
          if (artifactId == coordinates.artifactId) {
            return SpringBootDependencyModel(UnifiedCoordinates(groupId, artifactId, artifactIdAndVersion.substringAfter(SEPARATOR_CHAR)),
                                             dslElement)
          }
        }
      }
    }
    // Null when no entry matches.
    return null
  }

  /**
   * Any child counts, not only MAVEN_BOM entries.
   */
  override fun isEmpty(): Boolean = myDslElement.getAllElements().isEmpty()

  override fun addDependency(coordinates: UnifiedCoordinates, versionModel: GradlePropertyModel?) {
    val name = GradleNameElement.create(SpringBootImportsDslElement.MAVEN_BOM)
    val dependencyElement = GradleDslLiteral(myDslElement, name)

    // The trailing colon lets the version be appended directly.
    val coordinatesPrefix = coordinates.groupId + ":" + coordinates.artifactId + ":"
    if (versionModel != null) {
      // With a version property, the value is "g:a:" followed by a reference to that property.
      val itemsList = listOf(InterpolatedText.InterpolatedTextItem(coordinatesPrefix),
                             InterpolatedText.InterpolatedTextItem(ReferenceTo(versionModel)))
      dependencyElement.setValue(InterpolatedText(itemsList))
    }
    else {
      dependencyElement.setValue(coordinatesPrefix + coordinates.version)
    }

    // Nothing is attached to the block until this call.
    myDslElement.setNewElement(dependencyElement)
  }

  override fun removeDependency(dependencyModel: SpringBootDependencyModel) {
    // Removes the element that the model was built from.
    myDslElement.removeProperty(dependencyModel.dslElement)
  }
}
