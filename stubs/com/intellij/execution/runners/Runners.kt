// Stand-in for the host IDE's API.
package com.intellij.execution.runners

import com.intellij.execution.RunnerAndConfigurationSettings

class ExecutionEnvironment(val runnerAndConfigurationSettings: RunnerAndConfigurationSettings?)
