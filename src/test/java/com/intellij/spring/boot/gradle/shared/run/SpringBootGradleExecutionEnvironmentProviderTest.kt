/*
 * Checks the plug-in's Gradle application environment provider. With the advanced setting on, it
 * accepts a Spring Boot run configuration, stores its Java parameters as user data on a Gradle run
 * configuration and renders them into a Gradle script. The second test covers the cases where
 * nothing is attached.
 */
package com.intellij.spring.boot.gradle.shared.run

import com.intellij.execution.RunnerAndConfigurationSettings
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.openapi.options.advanced.AdvancedSettings
import com.intellij.openapi.project.Project
import com.intellij.spring.boot.run.SpringBootApplicationRunConfiguration
import com.intellij.task.ExecuteRunConfigurationTask
import com.intellij.task.RunConfigurationTaskState
import example.PLUGIN
import org.jetbrains.plugins.gradle.execution.build.CustomGradleApplicationEnvironmentProvider
import org.jetbrains.plugins.gradle.execution.build.GradleRunConfiguration
import org.junit.Assert.*
import org.junit.Test

class SpringBootGradleExecutionEnvironmentProviderTest {
  /**
   * single() fails unless the descriptor registers exactly one such provider.
   */
  private val provider = PLUGIN.filterIsInstance<CustomGradleApplicationEnvironmentProvider<SpringBootApplicationRunConfiguration>>().single()
  private val configuration = SpringBootApplicationRunConfiguration("demo")

  @Test
  fun passesParametersToGradleScript() {
    AdvancedSettings.setBoolean("spring.boot.run.using.gradle", true)
    configuration.programParameters = "--server.port=8081 --name=O'Brien"
    configuration.vmParameters = "-Xmx512m -Dspring.profiles.active=dev"
    val target = provider.getRunConfiguration(ExecuteRunConfigurationTask(configuration))!!
    assertTrue(provider.shouldRunUsingGradle(target))
    val gradle = GradleRunConfiguration()
    provider.customiseExecutionEnvironment(Project(), target, ExecutionEnvironment(RunnerAndConfigurationSettings(gradle)))

    val parameters = gradle.getUserData(RunConfigurationTaskState.KEY)!!.javaParameters
    // Each program parameter becomes one single-quoted item on an args line. The VM parameters
    // stay in vmParametersList, checked next, and the script only forwards gradle.taskJvmArgs.
    assertEquals("def taskJvmArgs = gradle.taskJvmArgs\nargs '--server.port=8081', '--name=O\\'Brien'\njvmArgs(taskJvmArgs)", provider.gradleScript(parameters))
    assertEquals(listOf("-Xmx512m", "-Dspring.profiles.active=dev"), parameters.vmParametersList.parameters)
  }

  @Test
  fun attachesNothingForOtherProfilesOrWithoutSettingsOrUserData() {
    // A Gradle run configuration is not a profile this provider handles.
    assertNull(provider.getRunConfiguration(ExecuteRunConfigurationTask(GradleRunConfiguration())))
    // An environment without settings, and one whose settings hold the Spring Boot configuration
    // rather than a Gradle one, must come back as the same instance.
    for (environment in listOf(ExecutionEnvironment(null), ExecutionEnvironment(RunnerAndConfigurationSettings(configuration)))) {
      assertSame(environment, provider.customiseExecutionEnvironment(Project(), configuration, environment))
    }
    // With no program parameters, the args line is left out entirely.
    assertEquals("def taskJvmArgs = gradle.taskJvmArgs\njvmArgs(taskJvmArgs)", provider.gradleScript(com.intellij.execution.configurations.JavaParameters()))
  }
}
