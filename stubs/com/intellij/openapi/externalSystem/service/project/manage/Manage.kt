// Stand-in for the host IDE's API.
package com.intellij.openapi.externalSystem.service.project.manage

import com.intellij.openapi.externalSystem.model.DataNode
import com.intellij.openapi.externalSystem.model.Key
import com.intellij.openapi.externalSystem.model.project.ProjectData
import com.intellij.openapi.externalSystem.service.project.IdeModelsProvider
import com.intellij.openapi.project.Project

abstract class AbstractProjectDataService<E, I> {
  abstract fun getTargetDataKey(): Key<E>

  open fun onSuccessImport(imported: Collection<DataNode<E>>, projectData: ProjectData?, project: Project, modelsProvider: IdeModelsProvider) {}
}
