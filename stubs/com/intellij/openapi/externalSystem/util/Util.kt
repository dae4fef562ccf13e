// Stand-in for the host IDE's API.
package com.intellij.openapi.externalSystem.util

import com.intellij.openapi.externalSystem.ExternalSystemModulePropertyManager
import com.intellij.openapi.externalSystem.importing.ImportSpecBuilder
import com.intellij.openapi.externalSystem.model.DataNode
import com.intellij.openapi.externalSystem.model.Key
import com.intellij.openapi.externalSystem.model.project.ProjectData
import com.intellij.openapi.module.Module
import java.io.File

annotation class Order(val value: Int)

object ExternalSystemApiUtil {
  @JvmStatic
  fun getExternalRootProjectPath(module: Module) = ExternalSystemModulePropertyManager.getInstance(module).rootProjectPath
}

object ExternalSystemUtil {
  @JvmStatic
  fun refreshProject(externalProjectPath: String, builder: ImportSpecBuilder) {
    val callback = builder.build().callback ?: return
    // Decides synchronously from build file presence, unlike the IDE, which runs an asynchronous
    // Gradle sync.
    if (File(externalProjectPath, "build.gradle").isFile || File(externalProjectPath, "settings.gradle").isFile) {
      callback.onSuccess(DataNode(Key("ProjectData"), ProjectData(externalProjectPath)))
    } else {
      callback.onFailure("No build.gradle or settings.gradle in $externalProjectPath", null)
    }
  }
}
