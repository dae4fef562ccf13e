// Stand-in for the host IDE's API.
package com.intellij.execution.util

import com.intellij.execution.configurations.JavaParameters
import com.intellij.execution.configurations.ParametersList
import com.intellij.spring.boot.run.SpringBootApplicationRunConfiguration

object JavaParametersUtil {
  @JvmStatic
  fun configureConfiguration(parameters: JavaParameters, configuration: SpringBootApplicationRunConfiguration) {
    add(parameters.programParametersList, configuration.programParameters)
    add(parameters.vmParametersList, configuration.vmParameters)
  }

  private fun add(list: ParametersList, text: String?) {
    // This stub splits at every space and ignores quotes, unlike the platform, which parses quoted
    // groups as one parameter.
    text.orEmpty().split(' ').filterTo(list.parameters, String::isNotEmpty)
  }
}
