// Stand-in for the host IDE's API.
package com.intellij.spring.boot.run

import com.intellij.execution.configurations.JavaParameters
import com.intellij.execution.configurations.RunConfiguration
import com.intellij.openapi.module.Module
import com.intellij.task.RunConfigurationTaskState
import java.util.ResourceBundle

class SpringBootApplicationRunConfiguration(val name: String) : RunConfiguration {
  var programParameters: String? = null
  var vmParameters: String? = null
  var mainClass: String? = null

  fun applyJavaParamsFromConfiguration(parameters: JavaParameters) {
    // Copies only the main class, unlike the IDE, which also applies the configuration's program
    // and VM parameters.
    parameters.mainClass = mainClass
  }

  fun getRunConfigurationTaskState(forGradle: Boolean, parameters: () -> JavaParameters) = RunConfigurationTaskState(parameters)
}

class SpringInitializrRunConfigurationService {
  fun createRunConfiguration(module: Module, condition: (Module) -> Boolean) {
    if (condition(module)) module.project.runConfigurations += SpringBootApplicationRunConfiguration(module.name)
  }

  companion object {
    @JvmStatic
    fun getInstance() = SpringInitializrRunConfigurationService()
  }
}

object SpringBootRunBundle {
  @JvmStatic
  fun message(key: String): String = ResourceBundle.getBundle("com.intellij.spring.boot.run.SpringBootRunBundle").getString(key)
}
