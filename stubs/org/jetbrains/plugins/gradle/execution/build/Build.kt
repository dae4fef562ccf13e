// Stand-in for the host IDE's API.
package org.jetbrains.plugins.gradle.execution.build

import com.intellij.execution.configurations.JavaParameters
import com.intellij.execution.configurations.RunConfiguration
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.UserDataHolder
import com.intellij.task.ExecuteRunConfigurationTask

abstract class CustomGradleApplicationEnvironmentProvider<T : RunConfiguration> {
  abstract fun getRunConfiguration(task: ExecuteRunConfigurationTask): T?
  abstract fun shouldRunUsingGradle(runConfiguration: T): Boolean
  abstract fun customiseExecutionEnvironment(project: Project, runConfiguration: T, executionEnvironment: ExecutionEnvironment): ExecutionEnvironment
  protected abstract fun argsString(javaParameters: JavaParameters): String
  protected abstract fun definitionsString(javaParameters: JavaParameters): String

  fun gradleScript(javaParameters: JavaParameters) = definitionsString(javaParameters) + "\n" + argsString(javaParameters)
}

interface GradleBaseApplicationEnvironmentProvider {
  companion object {
    fun createEscapedParameters(parameters: List<String>, name: String) =
      if (parameters.isEmpty()) "" else parameters.joinToString(", ", "$name ", "\n") { "'" + it.replace("\\", "\\\\").replace("'", "\\'") + "'" }
  }
}

/**
 * Only a user-data map, unlike IntelliJ's class, which also holds Gradle task settings.
 */
class GradleRunConfiguration : RunConfiguration, UserDataHolder {
  private val userData = HashMap<Key<*>, Any?>()

  @Suppress("UNCHECKED_CAST")
  override fun <T> getUserData(key: Key<T>) = userData[key] as T?

  override fun <T> putUserData(key: Key<T>, value: T?) {
    userData[key] = value
  }
}
