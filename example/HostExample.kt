// The host's part, done by hand: reads the plug-in's descriptor, creates its classes and drives each job on a Gradle project folder.
package example

import com.android.tools.idea.gradle.dsl.model.BlockModelProvider
import com.intellij.buildsystem.model.unified.UnifiedCoordinates
import com.intellij.buildsystem.model.unified.UnifiedDependency
import com.intellij.execution.RunnerAndConfigurationSettings
import com.intellij.execution.configurations.RunConfiguration
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.externalSystem.DependencyModifierService
import com.intellij.openapi.externalSystem.ExternalSystemModulePropertyManager
import com.intellij.openapi.externalSystem.model.DataNode
import com.intellij.openapi.externalSystem.model.ProjectKeys
import com.intellij.openapi.externalSystem.model.project.ModuleData
import com.intellij.openapi.externalSystem.model.project.ProjectData
import com.intellij.openapi.externalSystem.service.project.manage.AbstractProjectDataService
import com.intellij.openapi.module.Module
import com.intellij.openapi.options.advanced.AdvancedSettings
import com.intellij.openapi.project.Project
import com.intellij.spring.boot.run.SpringBootApplicationRunConfiguration
import com.intellij.spring.boot.run.starters.SpringBootStartersInlayHintsProviderBase
import com.intellij.spring.boot.starters.SpringBootStarterManager
import com.intellij.task.ExecuteRunConfigurationTask
import com.intellij.task.RunConfigurationTaskState
import org.jetbrains.plugins.gradle.execution.build.CustomGradleApplicationEnvironmentProvider
import org.jetbrains.plugins.gradle.execution.build.GradleRunConfiguration
import org.jetbrains.plugins.gradle.util.GradleConstants
import org.w3c.dom.Element
import java.io.File
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import javax.xml.parsers.DocumentBuilderFactory

/** The classes that META-INF/plugin.xml registers, created as the IDE creates them; its advanced settings are declared on the way. */
val PLUGIN: List<Any> by lazy {
  // The descriptor comes from the context class loader. If no META-INF/plugin.xml is on the class
  // path, the stream is null and parse throws.
  val descriptor = Thread.currentThread().contextClassLoader.getResourceAsStream("META-INF/plugin.xml")
  // The "*" wildcard gives every element at any depth, in document order, so nesting in the
  // descriptor does not matter.
  val nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(descriptor).getElementsByTagName("*")
  val elements = (0 until nodes.length).map { nodes.item(it) as Element }
  // Each advancedSetting is registered under its id. Its default is true only for the text "true"
  // in any letter case, so a missing default gives false. This runs before any class is created.
  elements.filter { it.tagName == "advancedSetting" }.forEach { AdvancedSettings.register(it.getAttribute("id"), it.getAttribute("default").toBoolean()) }
  // Every element with an implementation attribute is created through its no-argument constructor,
  // private ones included, and a class without one throws. Block model providers are added to
  // BlockModelProvider.registered, which GradleBuildModel.getModel and GradleDslFile read. PLUGIN
  // must therefore be touched before any build.gradle is parsed.
  elements.filter { it.hasAttribute("implementation") }
    .map { Class.forName(it.getAttribute("implementation")).getDeclaredConstructor().apply { isAccessible = true }.newInstance() }
    .onEach { if (it is BlockModelProvider<*, *>) BlockModelProvider.registered += it }
}

fun main(args: Array<String>) {
  if (args.isEmpty()) {
    return println("Usage: <Gradle project folder> [group:artifact[:version][:scope] | group:artifact:version@property.name]... [-- program parameters]")
  }
  val folder = File(args[0]).absoluteFile
  val buildFile = File(folder, "build.gradle")
  val project = Project()
  val module = Module(folder.name, project)
  // These properties mark the module as a Gradle module linked to the folder. The starter
  // manager's supports and refresh read them. rootProjectPath must equal the ProjectData path
  // given below for a run configuration to be created.
  ExternalSystemModulePropertyManager.getInstance(module).apply {
    externalSystemId = GradleConstants.SYSTEM_ID.id
    linkedProjectPath = folder.path
    rootProjectPath = folder.path
  }
  // This is a plain text search: any mention of org.springframework.boot in build.gradle gives the
  // module the Spring Boot library that the data service looks for.
  if (buildFile.isFile && "org.springframework.boot" in buildFile.readText()) module.libraries += "org.springframework.boot:spring-boot"

  // Only data services aimed at module data are driven. The modules they see come from the project
  // through the lambda, not from the DataNode list.
  for (service in PLUGIN.filterIsInstance<AbstractProjectDataService<ModuleData, *>>().filter { it.getTargetDataKey() == ProjectKeys.MODULE }) {
    service.onSuccessImport(listOf(DataNode(ProjectKeys.MODULE, ModuleData())), ProjectData(folder.path), project) { project.modules }
  }
  val configurations = project.runConfigurations.filterIsInstance<SpringBootApplicationRunConfiguration>()
  println("Run configurations created: " + configurations.map { it.name })

  // Arguments between the folder and "--" are split by '@'. For example,
  // org.springframework.modulith:spring-modulith-bom:1.1.0@spring-modulith.version becomes a
  // managed dependency, while org.postgresql:postgresql:42.7.1:runtime stays a starter.
  val (managed, starters) = args.drop(1).takeWhile { it != "--" }.partition { '@' in it }
  for (manager in PLUGIN.filterIsInstance<SpringBootStarterManager>().filter { it.supports(module) }) {
    manager.addDependencies(module, starters.map {
      val parts = it.split(':')
      // Group and artifact are required, so a single part throws. An empty third part, as in
      // g:a::test, gives a null version with scope test, and a missing fourth part gives a null
      // scope.
      UnifiedDependency(UnifiedCoordinates(parts[0], parts[1], parts.getOrNull(2)?.ifEmpty { null }), parts.getOrNull(3))
    })
    manager.addManagedDependencies(module, managed.map {
      // Fewer than three parts before '@' throw, and parts after the third are dropped. The text
      // after '@' is the property name.
      val (group, artifact, version) = it.substringBefore('@').split(':')
      SpringBootStarterManager.ManagedDependency(UnifiedDependency(UnifiedCoordinates(group, artifact, version), null), it.substringAfter('@'))
    })
    println("Declared dependencies:")
    // This lists what the manager added through the dependency service, so the scopes shown are
    // the mapped Gradle ones, such as testImplementation for test.
    for (dependency in DependencyModifierService.getInstance(project).declaredDependencies(module)) {
      val coordinates = dependency.coordinates
      println("  ${dependency.scope} '" + listOfNotNull(coordinates.groupId, coordinates.artifactId, coordinates.version).joinToString(":") + "'")
    }
    println("build.gradle as written:\n" + (if (buildFile.isFile) buildFile.readText() else "(none)"))
    // refresh returns a future. A failure arrives as an ExecutionException and is printed with its
    // cause, while a timeout after 30 seconds is not caught and ends main.
    val outcome = try {
      manager.refresh(module).get(30, TimeUnit.SECONDS)
      "succeeded"
    } catch (e: ExecutionException) {
      "failed: " + e.cause?.message
    }
    println("Refresh: $outcome")
  }

  // With this setting on, shouldRunUsingGradle accepts the configurations below.
  AdvancedSettings.setBoolean("spring.boot.run.using.gradle", true)
  // Everything after the first "--" is joined with single spaces.
  val programParameters = args.dropWhile { it != "--" }.drop(1).joinToString(" ")
  for (provider in PLUGIN.filterIsInstance<CustomGradleApplicationEnvironmentProvider<RunConfiguration>>()) {
    for (configuration in configurations) {
      // The same parameters are set on every configuration before the provider reads them.
      configuration.programParameters = programParameters
      // A null target means this provider does not handle the configuration.
      val target = provider.getRunConfiguration(ExecuteRunConfigurationTask(configuration)) ?: continue
      if (!provider.shouldRunUsingGradle(target)) continue
      val gradle = GradleRunConfiguration()
      // The provider stores the Java parameters as RunConfigurationTaskState user data on the
      // Gradle configuration. The next line relies on that and throws if the data is missing.
      provider.customiseExecutionEnvironment(project, target, ExecutionEnvironment(RunnerAndConfigurationSettings(gradle)))
      val parameters = gradle.getUserData(RunConfigurationTaskState.KEY)!!.javaParameters
      // VM parameters are not written into the script, which passes gradle.taskJvmArgs instead, so
      // they are printed separately.
      println("Gradle script of ${configuration.name}:\n" + provider.gradleScript(parameters))
      println("JVM arguments: " + parameters.vmParametersList.parameters)
    }
  }
  PLUGIN.filterIsInstance<SpringBootStartersInlayHintsProviderBase>().forEach { println("Inlay hints provider key: " + it.key.id) }
}
