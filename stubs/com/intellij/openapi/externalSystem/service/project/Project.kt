// Stand-in for the host IDE's API.
package com.intellij.openapi.externalSystem.service.project

import com.intellij.openapi.externalSystem.model.DataNode
import com.intellij.openapi.externalSystem.model.project.ProjectData
import com.intellij.openapi.module.Module

fun interface IdeModelsProvider {
  fun getModules(): List<Module>
}

interface ExternalProjectRefreshCallback {
  fun onSuccess(externalProject: DataNode<ProjectData>?)
  fun onFailure(errorMessage: String, errorDetails: String?)
}
