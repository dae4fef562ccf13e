// Stand-in for the host IDE's API.
package com.intellij.openapi.project

import com.intellij.execution.configurations.RunConfiguration
import com.intellij.openapi.module.Module

class Project {
  val modules = mutableListOf<Module>()
  val runConfigurations = mutableListOf<RunConfiguration>()
  private val services = HashMap<Class<*>, Any>()

  /**
   * Lazily builds via create, unlike IntelliJ's getService.
   */
  fun <T : Any> getService(type: Class<T>, create: () -> T): T = type.cast(services.getOrPut(type, create))
}
