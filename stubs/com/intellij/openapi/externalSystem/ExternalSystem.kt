// Stand-in for the host IDE's API.
package com.intellij.openapi.externalSystem

import com.intellij.openapi.module.Module

class ExternalSystemModulePropertyManager {
  var externalSystemId: String? = null
  var linkedProjectPath: String? = null
  var rootProjectPath: String? = null

  companion object {
    @JvmStatic
    fun getInstance(module: Module) = module.externalSystem
  }
}
