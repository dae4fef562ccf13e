// Stand-in for the host IDE's API.
package org.jetbrains.plugins.gradle.util

import com.intellij.openapi.externalSystem.model.ProjectSystemId

object GradleConstants {
  @JvmField
  val SYSTEM_ID = ProjectSystemId("GRADLE")
}
