// Stand-in for the host IDE's API.
package com.intellij.openapi.externalSystem.model.project

class ModuleData

class ProjectData(val linkedExternalProjectPath: String)
