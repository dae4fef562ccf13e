// Stand-in for the host IDE's API.
package com.android.tools.idea.gradle.dsl.model

import com.android.tools.idea.gradle.dsl.api.util.GradleBlockModel
import com.android.tools.idea.gradle.dsl.parser.GradleDslNameConverter
import com.android.tools.idea.gradle.dsl.parser.elements.GradleDslElement
import com.android.tools.idea.gradle.dsl.parser.elements.GradlePropertiesDslElement
import com.android.tools.idea.gradle.dsl.parser.semantics.PropertiesElementDescription

interface BlockModelBuilder<M : GradleBlockModel, P : GradleDslElement> {
  fun modelClass(): Class<M>
  fun create(parent: P): M
}

interface BlockModelProvider<ParentModel, ParentDsl : GradleDslElement> {
  fun getParentClass(): Class<ParentModel>
  fun getParentDslClass(): Class<ParentDsl>
  fun availableModels(kind: GradleDslNameConverter.Kind): List<BlockModelBuilder<*, ParentDsl>>
  fun elementsMap(kind: GradleDslNameConverter.Kind): Map<String, PropertiesElementDescription<*>>

  companion object {
    // This list exists only in this stub and is filled by the example host; the IDE finds
    // providers through an extension point.
    val registered = mutableListOf<BlockModelProvider<*, *>>()
  }
}

abstract class GradleDslBlockModel(@JvmField protected val myDslElement: GradlePropertiesDslElement) : GradleBlockModel
