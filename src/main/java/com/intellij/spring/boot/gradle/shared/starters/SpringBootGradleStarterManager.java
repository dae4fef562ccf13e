/*
 * Adds Spring Boot starter dependencies to Gradle-linked modules and re-imports the Gradle
 * project. Plain dependencies go through the project's DependencyModifierService after their scope
 * is mapped to a Gradle configuration name. Managed dependencies become imports in the module's
 * Spring Boot dependency-management block, backed by ext version properties, and are written to
 * the build file in one write command. refresh wraps the asynchronous Gradle import in a promise
 * that settles when the import ends.
 */
package com.intellij.spring.boot.gradle.shared.starters;

import com.android.tools.idea.gradle.dsl.api.GradleBuildModel;
import com.android.tools.idea.gradle.dsl.api.ProjectBuildModel;
import com.android.tools.idea.gradle.dsl.api.ext.ExtModel;
import com.android.tools.idea.gradle.dsl.api.ext.GradlePropertyModel;
import com.intellij.buildsystem.model.unified.UnifiedCoordinates;
import com.intellij.buildsystem.model.unified.UnifiedDependency;
import com.intellij.externalSystem.DependencyModifierService;
import com.intellij.microservices.jvm.config.RelaxedNames;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.command.WriteCommandAction;
import com.intellij.openapi.externalSystem.ExternalSystemModulePropertyManager;
import com.intellij.openapi.externalSystem.importing.ImportSpecBuilder;
import com.intellij.openapi.externalSystem.model.DataNode;
import com.intellij.openapi.externalSystem.model.project.ProjectData;
import com.intellij.openapi.externalSystem.service.project.ExternalProjectRefreshCallback;
import com.intellij.openapi.externalSystem.util.ExternalSystemUtil;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.spring.boot.gradle.shared.starters.dsl.SpringBootDependencyManagementModel;
import com.intellij.spring.boot.gradle.shared.starters.dsl.SpringBootImportsModel;
import com.intellij.spring.boot.run.SpringBootRunBundle;
import com.intellij.spring.boot.starters.SpringBootStarterManager;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.concurrency.AsyncPromise;
import org.jetbrains.concurrency.Promise;
import org.jetbrains.plugins.gradle.util.GradleConstants;

final class SpringBootGradleStarterManager implements SpringBootStarterManager {

  @Override
  public boolean supports(@NotNull Module module) {
    // Only modules whose external system id equals Gradle's are handled, so a module with no id
    // set returns false.
    return GradleConstants.SYSTEM_ID.getId().equals(ExternalSystemModulePropertyManager.getInstance(module).getExternalSystemId());
  }

  @Override
  public void addDependency(@NotNull Module module, @NotNull UnifiedDependency dependency) {
    // Delegates to the collection path with a single-element list, so both entry points share the
    // scope mapping.
    addDependencies(module, List.of(dependency));
  }

  @Override
  public void addDependencies(@NotNull Module module, @NotNull Collection<UnifiedDependency> dependencies) {
    DependencyModifierService modifierService = DependencyModifierService.getInstance(module.getProject());
    for (UnifiedDependency dependency : dependencies) {
      // Each dependency is added separately, in the collection's iteration order, with its scope
      // already rewritten.
      modifierService.addDependency(module, adjustScope(dependency));
    }
  }

  @Override
  public void addManagedDependencies(@NotNull Module module, @NotNull Collection<ManagedDependency> dependencies) {
    // Returning early on an empty collection avoids loading the build model and running an empty
    // write command.
    if (dependencies.isEmpty()) return;
    GradleBuildModel model = ProjectBuildModel.get(module.getProject()).getModuleBuildModel(module);
    // A module without a Gradle build model is skipped without error.
    if (model == null) return;
    for (ManagedDependency dependency : dependencies) {
      addManagedDependency(dependency, model);
    }
    // Edits build up in the model and reach the file only here, once, under a single named
    // command.
    applyChanges(module, model, SpringBootRunBundle.message("spring.boot.generate.starters.add.managed.dependency.command"));
  }

  @NotNull
  @Override
  public Promise<?> refresh(@NotNull Module module) {
    ExternalSystemModulePropertyManager propertyManager = ExternalSystemModulePropertyManager.getInstance(module);
    // The module's linked project path selects which Gradle project is re-imported.
    return refreshProject(module.getProject(), propertyManager.getLinkedProjectPath());
  }

  // Maps the dependency scope to the matching Gradle configuration
  private static UnifiedDependency adjustScope(UnifiedDependency dependency) {
    UnifiedCoordinates coordinates = dependency.getCoordinates();
    String gradleScope = dependency.getScope();
    // The devtools check comes first, so this artifact gets developmentOnly whatever its declared
    // scope; for example, scope "test" still maps to developmentOnly, while any unmatched scope,
    // including null or "compile", becomes implementation.
    if ("spring-boot-devtools".equals(coordinates.getArtifactId()) && "org.springframework.boot".equals(coordinates.getGroupId())) {
      gradleScope = "developmentOnly";
    } else if ("test".equals(gradleScope)) {
      gradleScope = "testImplementation";
    } else if ("runtime".equals(gradleScope)) {
      gradleScope = "runtimeOnly";
    } else {
      gradleScope = "implementation";
    }

    // A new dependency is returned with the original coordinates, leaving the caller's instance
    // unchanged.
    return new UnifiedDependency(coordinates, gradleScope);
  }

  private static Promise<Void> refreshProject(final Project project, final String path) {
    // Stays pending until one of the callback methods below settles it.
    AsyncPromise<Void> result = new AsyncPromise<>();

    ImportSpecBuilder importSpecBuilder = new ImportSpecBuilder(project, GradleConstants.SYSTEM_ID);

    importSpecBuilder.callback(new ExternalProjectRefreshCallback() {
      // Successes and failures are first passed to the default handler, which is built from the
      // spec before this callback is registered on it.
      private final ImportSpecBuilder.DefaultProjectRefreshCallback myDefaultCallback =
        new ImportSpecBuilder.DefaultProjectRefreshCallback(importSpecBuilder.build());

      @Override
      public void onSuccess(@Nullable DataNode<ProjectData> externalProject) {
        myDefaultCallback.onSuccess(externalProject);
        // On success the promise resolves later on the application thread, after the default
        // handling has run.
        ApplicationManager.getApplication().invokeLater(() -> result.setResult(null));
      }

      @Override
      public void onFailure(@NotNull String errorMessage, @Nullable String errorDetails) {
        myDefaultCallback.onFailure(errorMessage, errorDetails);
        // On failure the promise is rejected at once with the error message; the details go only
        // to the default handler.
        result.setError(errorMessage);
      }
    });

    // Only starts the refresh; the returned promise is settled when the callback fires.
    ExternalSystemUtil.refreshProject(path, importSpecBuilder);
    return result;
  }

  private static void applyChanges(Module module, GradleBuildModel model, @NlsContexts.Command String commandName) {
    // Tying the command to the build file's PSI file makes the model's changes one undoable write
    // action with the given name.
    WriteCommandAction.writeCommandAction(module.getProject(), model.getPsiFile()).withName(commandName).run(() -> model.applyChanges());
  }

  private static String getVersionPropertyName(String property) {
    String suffix = ".version";
    // For example, "spring-cloud.version" becomes "spring-cloud-version" before the
    // dashed-to-camel-case conversion.
    if (StringUtil.endsWith(property, suffix)) {
      property = property.substring(0, property.length() - suffix.length()) + "-version";
    }
    return RelaxedNames.dashedPropertyNameToCamelCase(property);
  }

  private static void addManagedDependency(ManagedDependency dependency, GradleBuildModel model) {
    UnifiedCoordinates coordinates = dependency.dependency.getCoordinates();
    SpringBootDependencyManagementModel managementModel =
      model.getModel(SpringBootDependencyManagementModel.class);
    SpringBootImportsModel imports = managementModel.imports();
    // Coordinates that are already imported are skipped, so repeated calls add no duplicate import
    // or property.
    if (imports.findDependency(coordinates) == null) {
      String versionPropertyName = getVersionPropertyName(dependency.getPropertyName());
      // Null when the coordinates carry no version; that null is passed on to the import as is.
      GradlePropertyModel versionProperty = addVersionProperty(model, versionPropertyName, coordinates.getVersion());
      imports.addDependency(coordinates, versionProperty);
    }
  }

  private static GradlePropertyModel addVersionProperty(GradleBuildModel model, String versionPropertyName, String version) {
    // Without a version, no ext property is created.
    if (version == null) return null;
    ExtModel ext = model.ext();
    GradlePropertyModel ref = ext.findProperty(versionPropertyName);
    // An existing property keeps its value and is returned for reuse. Only an undefined one is
    // set, with the version wrapped in single quotes.
    if (ref.getValueType() == GradlePropertyModel.ValueType.NONE) {
      ref.setValue("'" + version + "'");
    }
    return ref;
  }
}
