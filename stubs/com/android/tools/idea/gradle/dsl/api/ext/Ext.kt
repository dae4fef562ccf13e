// Stand-in for the host IDE's API.
package com.android.tools.idea.gradle.dsl.api.ext

import com.android.tools.idea.gradle.dsl.api.util.GradleDslElementModel
import com.android.tools.idea.gradle.dsl.parser.elements.GradleDslBlockElement
import com.android.tools.idea.gradle.dsl.parser.elements.GradleDslLiteral
import com.android.tools.idea.gradle.dsl.parser.elements.GradleNameElement
import com.android.tools.idea.gradle.dsl.parser.files.GradleDslFile
import com.android.tools.idea.gradle.dsl.parser.semantics.PropertiesElementDescription

private val EXT = PropertiesElementDescription("ext", GradleDslBlockElement::class.java, ::GradleDslBlockElement)

class ExtModel(private val file: GradleDslFile) {
  fun findProperty(name: String): GradlePropertyModel = object : GradlePropertyModel {
    override val name = name

    // Only NONE or UNKNOWN is reported here, whereas the IDE's property model reports the actual
    // kind of a set value, such as STRING or REFERENCE.
    override fun getValueType() = if (file.extProperty(name) == null) GradlePropertyModel.ValueType.NONE else GradlePropertyModel.ValueType.UNKNOWN

    override fun setValue(value: Any) {
      val ext = file.ensurePropertyElement(EXT)
      (file.extProperty(name) ?: GradleDslLiteral(ext, GradleNameElement.create(name)).also(ext::setNewElement)).expression = value.toString()
    }
  }
}

interface GradlePropertyModel : GradleDslElementModel {
  fun getValueType(): ValueType
  fun setValue(value: Any)

  enum class ValueType { NONE, UNKNOWN }
}

class ReferenceTo(val model: GradleDslElementModel)

class InterpolatedText(val items: List<InterpolatedTextItem>) {
  class InterpolatedTextItem(val text: String) {
    constructor(reference: ReferenceTo) : this("\${" + reference.model.name + "}")
  }
}
