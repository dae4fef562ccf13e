// Stand-in for the host IDE's API.
package com.intellij.openapi.externalSystem.importing

import com.intellij.openapi.externalSystem.model.DataNode
import com.intellij.openapi.externalSystem.model.ProjectSystemId
import com.intellij.openapi.externalSystem.model.project.ProjectData
import com.intellij.openapi.externalSystem.service.project.ExternalProjectRefreshCallback
import com.intellij.openapi.project.Project

class ImportSpec(val callback: ExternalProjectRefreshCallback?)

class ImportSpecBuilder(project: Project, systemId: ProjectSystemId) {
  private var callback: ExternalProjectRefreshCallback? = null

  fun callback(callback: ExternalProjectRefreshCallback) = apply { this.callback = callback }

  fun build() = ImportSpec(callback)

  class DefaultProjectRefreshCallback(spec: ImportSpec) : ExternalProjectRefreshCallback {
    // Empty here, while the IDE's default callback imports the refreshed project data.
    override fun onSuccess(externalProject: DataNode<ProjectData>?) {}

    override fun onFailure(errorMessage: String, errorDetails: String?) {}
  }
}
