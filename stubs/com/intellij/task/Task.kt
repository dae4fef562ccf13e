// Stand-in for the host IDE's API.
package com.intellij.task

import com.intellij.execution.configurations.JavaParameters
import com.intellij.execution.configurations.RunProfile
import com.intellij.openapi.util.Key

class ExecuteRunConfigurationTask(val runProfile: RunProfile)

class RunConfigurationTaskState(private val parameters: () -> JavaParameters) {
  val javaParameters get() = parameters()

  companion object {
    @JvmStatic
    val KEY = Key<RunConfigurationTaskState>("RunConfigurationTaskState")
  }
}
