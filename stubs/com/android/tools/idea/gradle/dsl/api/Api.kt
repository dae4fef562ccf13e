// Stand-in for the host IDE's API.
package com.android.tools.idea.gradle.dsl.api

import com.android.tools.idea.gradle.dsl.api.ext.ExtModel
import com.android.tools.idea.gradle.dsl.api.util.GradleBlockModel
import com.android.tools.idea.gradle.dsl.model.BlockModelBuilder
import com.android.tools.idea.gradle.dsl.model.BlockModelProvider
import com.android.tools.idea.gradle.dsl.parser.GradleDslNameConverter
import com.android.tools.idea.gradle.dsl.parser.files.GradleDslFile
import com.intellij.openapi.externalSystem.ExternalSystemModulePropertyManager
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile
import java.io.File

class ProjectBuildModel {
  fun getModuleBuildModel(module: Module): GradleBuildModel? =
    ExternalSystemModulePropertyManager.getInstance(module).linkedProjectPath?.let { File(it, "build.gradle") }?.takeIf { it.isFile }?.let(::GradleBuildModel)

  companion object {
    // In this stub the project is ignored and a new model is built on each call, whereas the IDE
    // builds the model from the given project.
    @JvmStatic
    fun get(project: Project) = ProjectBuildModel()
  }
}

class GradleBuildModel(private val file: File) {
  private val dslFile = GradleDslFile(file)
  val psiFile = PsiFile(file)

  @Suppress("UNCHECKED_CAST")
  fun <T : GradleBlockModel> getModel(type: Class<T>): T {
    val builder = BlockModelProvider.registered.flatMap { it.availableModels(GradleDslNameConverter.Kind.GROOVY) }.first { it.modelClass() == type }
    return type.cast((builder as BlockModelBuilder<*, GradleDslFile>).create(dslFile))
  }

  fun ext() = ExtModel(dslFile)

  fun applyChanges() = file.writeText(dslFile.render())
}
