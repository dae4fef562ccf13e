/*
 * Lets a Spring Boot run configuration be launched through Gradle and passes its Java settings to
 * the Gradle run. getRunConfiguration picks out Spring Boot run profiles from a task, and
 * shouldRunUsingGradle depends on an IDE advanced setting. customiseExecutionEnvironment builds
 * Java parameters from the Spring Boot configuration and stores them as a task state in the Gradle
 * configuration's user data. The two string methods produce Gradle script text: program arguments
 * plus a JVM argument call that reads a variable the definitions string declares.
 */
package com.intellij.spring.boot.gradle.shared.run;

import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.execution.configurations.JavaParameters;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.execution.configurations.RunProfile;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.util.JavaParametersUtil;
import com.intellij.openapi.options.advanced.AdvancedSettings;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.spring.boot.run.SpringBootApplicationRunConfiguration;
import com.intellij.task.ExecuteRunConfigurationTask;
import com.intellij.task.RunConfigurationTaskState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.gradle.execution.build.CustomGradleApplicationEnvironmentProvider;
import org.jetbrains.plugins.gradle.execution.build.GradleBaseApplicationEnvironmentProvider;

final class SpringBootGradleExecutionEnvironmentProvider extends CustomGradleApplicationEnvironmentProvider<SpringBootApplicationRunConfiguration> {
    @Override
    public @Nullable SpringBootApplicationRunConfiguration getRunConfiguration(@NotNull ExecuteRunConfigurationTask task) {
        RunProfile runConfiguration = task.getRunProfile();
        // Any other run profile type yields null, so this provider does not handle that task.
        return runConfiguration instanceof SpringBootApplicationRunConfiguration ? (SpringBootApplicationRunConfiguration) runConfiguration : null;
    }

    @Override
    public boolean shouldRunUsingGradle(@NotNull SpringBootApplicationRunConfiguration runConfiguration) {
        // The configuration argument is ignored; the answer depends only on the IDE-wide advanced
        // setting.
        return AdvancedSettings.getBoolean("spring.boot.run.using.gradle");
    }

    @Override
    public @NotNull ExecutionEnvironment customiseExecutionEnvironment(@NotNull Project project,
                                                                       @NotNull SpringBootApplicationRunConfiguration runConfiguration,
                                                                       @NotNull ExecutionEnvironment executionEnvironment) {
        RunnerAndConfigurationSettings settings = executionEnvironment.getRunnerAndConfigurationSettings();
        // Without settings there is no Gradle configuration to attach data to, so the environment
        // passes through unchanged.
        if (settings == null) {
            return executionEnvironment;
        }
        RunConfiguration gradleRunConfiguration = settings.getConfiguration();
        // Only configurations that can hold user data receive the task state; any other kind is
        // returned untouched.
        if (gradleRunConfiguration instanceof UserDataHolder externalSystemRCUserData) {
            JavaParameters javaParameters = new JavaParameters();
            // The shared configuration step fills the parameters first, then the Spring Boot
            // configuration applies its own additions to the same object.
            JavaParametersUtil.configureConfiguration(javaParameters, runConfiguration);
            runConfiguration.applyJavaParamsFromConfiguration(javaParameters);

            // The supplier returns the parameters built above, and the state is stored under the
            // key defined by RunConfigurationTaskState.
            RunConfigurationTaskState taskState = runConfiguration.getRunConfigurationTaskState(true, () -> javaParameters);
            externalSystemRCUserData.putUserData(RunConfigurationTaskState.getKEY(), taskState);
        }

        return executionEnvironment;
    }

    protected @NotNull String argsString(@NotNull JavaParameters javaParameters) {
        // The trailing jvmArgs(taskJvmArgs) uses the variable declared by definitionsString, so
        // that definition must come earlier in the same script.
        return GradleBaseApplicationEnvironmentProvider.Companion.createEscapedParameters(javaParameters.getProgramParametersList().getParameters(), "args") + "jvmArgs(taskJvmArgs)";
    }

    protected @NotNull String definitionsString(@NotNull JavaParameters javaParameters) {
        // The parameters are not read; the declaration always copies gradle.taskJvmArgs.
        return "def taskJvmArgs = gradle.taskJvmArgs";
    }
}
