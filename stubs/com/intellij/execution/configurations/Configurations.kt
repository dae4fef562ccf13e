// Stand-in for the host IDE's API.
package com.intellij.execution.configurations

interface RunProfile

interface RunConfiguration : RunProfile

class ParametersList {
  val parameters = mutableListOf<String>()
}

class JavaParameters {
  val programParametersList = ParametersList()
  val vmParametersList = ParametersList()
  var mainClass: String? = null
}
