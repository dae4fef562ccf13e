// Stand-in for the host IDE's API.
package com.intellij.spring.boot.options

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project

class SpringBootSettings : Disposable {
  var isAutoCreateRunConfiguration = true

  companion object {
    @JvmStatic
    fun getInstance(project: Project) = project.getService(SpringBootSettings::class.java, ::SpringBootSettings)
  }
}
