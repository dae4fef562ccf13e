/*
 * Creates Spring Boot run configurations for modules after a successful Gradle import, when the
 * project's Spring Boot settings allow automatic creation. The project-wide library check runs as
 * a non-blocking read action in smart mode on a background executor and is dropped once the
 * settings object expires. Only if it finds the library is each module passed to the run
 * configuration service with a callback. That callback accepts a module only when its external
 * root path matches the imported project and the module has the Spring Boot library itself.
 */
package com.intellij.spring.boot.gradle.shared.run;

import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.externalSystem.model.DataNode;
import com.intellij.openapi.externalSystem.model.Key;
import com.intellij.openapi.externalSystem.model.ProjectKeys;
import com.intellij.openapi.externalSystem.model.project.ModuleData;
import com.intellij.openapi.externalSystem.model.project.ProjectData;
import com.intellij.openapi.externalSystem.service.project.IdeModelsProvider;
import com.intellij.openapi.externalSystem.service.project.manage.AbstractProjectDataService;
import com.intellij.openapi.externalSystem.util.ExternalSystemApiUtil;
import com.intellij.openapi.externalSystem.util.Order;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.spring.boot.library.SpringBootLibraryUtil;
import com.intellij.spring.boot.options.SpringBootSettings;
import com.intellij.spring.boot.run.SpringInitializrRunConfigurationService;
import com.intellij.util.concurrency.NonUrgentExecutor;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The order value places this service among the other project data services that run on import.
 */
@Order(3000)
final class SpringInitializrGradleProjectDataService extends AbstractProjectDataService<ModuleData, Void> {

      @Override
      public @NotNull Key<ModuleData> getTargetDataKey() {
        // Registering for module nodes ties this service to module imports, although the imported
        // collection itself is never read.
        return ProjectKeys.MODULE;
      }

      @Override
      public void onSuccessImport(@NotNull Collection<DataNode<ModuleData>> imported,
                                  @Nullable ProjectData projectData,
                                  @NotNull Project project,
                                  @NotNull IdeModelsProvider modelsProvider) {
        // Without project data there is no linked project path to match modules against.
        if (projectData == null) {
          return;
        }
        SpringBootSettings settings = SpringBootSettings.getInstance(project);
        if (!settings.isAutoCreateRunConfiguration()) {
          return;
        }
        // Checking the whole project first avoids the per-module callbacks when Spring Boot is
        // absent entirely.
        ReadAction.nonBlocking(() -> SpringBootLibraryUtil.hasSpringBootLibrary(project))
          .inSmartMode(project)
          .expireWith(settings)
          .submit(NonUrgentExecutor.getInstance())
          .onSuccess(hasSpringBootLibrary -> {
            if (!hasSpringBootLibrary) return;
            for (Module module : modelsProvider.getModules()) {
              SpringInitializrRunConfigurationService.getInstance().createRunConfiguration(module, createdModule -> {
                String projectPath = ExternalSystemApiUtil.getExternalRootProjectPath(createdModule);
                // A module with no external root path, or one rooted in a different linked Gradle
                // project, makes the callback return false.
                if (projectPath != null && projectPath.equals(projectData.getLinkedExternalProjectPath())) {
                  return SpringBootLibraryUtil.hasSpringBootLibrary(createdModule);
                }
                return false;
              });
            }
          });
      }
}
