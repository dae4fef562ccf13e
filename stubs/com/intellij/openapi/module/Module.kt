// Stand-in for the host IDE's API.
package com.intellij.openapi.module

import com.intellij.openapi.externalSystem.ExternalSystemModulePropertyManager
import com.intellij.openapi.project.Project

class Module(val name: String, val project: Project) {
  val libraries = mutableListOf<String>()
  val externalSystem = ExternalSystemModulePropertyManager()

  init {
    project.modules += this
  }
}
