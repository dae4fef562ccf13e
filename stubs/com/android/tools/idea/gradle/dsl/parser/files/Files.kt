// Stand-in for the host IDE's API.
package com.android.tools.idea.gradle.dsl.parser.files

import com.android.tools.idea.gradle.dsl.model.BlockModelProvider
import com.android.tools.idea.gradle.dsl.parser.GradleDslNameConverter
import com.android.tools.idea.gradle.dsl.parser.elements.GradleDslBlockElement
import com.android.tools.idea.gradle.dsl.parser.elements.GradleDslElement
import com.android.tools.idea.gradle.dsl.parser.elements.GradleDslLiteral
import com.android.tools.idea.gradle.dsl.parser.elements.GradleNameElement
import com.android.tools.idea.gradle.dsl.parser.elements.GradlePropertiesDslElement
import com.android.tools.idea.gradle.dsl.parser.semantics.PropertiesElementDescription
import com.google.common.collect.ImmutableMap
import java.io.File

/** `name = value`, `name value` or `name(value)`. */
private val ENTRY = Regex("""(\w+)\s*(=\s*|\(|\s)(.*)""")

class GradleDslFile(file: File) : GradlePropertiesDslElement(null, GradleNameElement.create("")) {
  // In this stub, parsing goes line by line: a line ending in { opens a block, a lone } closes it,
  // and no other Groovy syntax is understood, unlike the IDE's PSI-based parser.
  init {
    var block: GradlePropertiesDslElement = this
    for (line in file.readLines()) {
      val text = line.trim()
      if (text == "}" && block !== this) {
        block.closingLine = line
        block = block.parent as GradlePropertiesDslElement
        continue
      }
      val entry = ENTRY.matchEntire(text)
      val element = when {
        text.endsWith("{") -> GradleNameElement.create(text.dropLast(1).trim()).let {
          block.getChildPropertiesElementsDescriptionMap(GradleDslNameConverter.Kind.GROOVY)[it.name]?.constructor?.invoke(block, it)
          ?: GradleDslBlockElement(block, it)
        }
        entry != null -> GradleDslLiteral(block, GradleNameElement.create(entry.groupValues[1])).apply {
          expression = if (entry.groupValues[2] == "(") entry.groupValues[3].removeSuffix(")") else entry.groupValues[3]
        }
        else -> GradleDslElement(block, GradleNameElement.create(""))
      }
      element.line = line
      block.elements += element
      if (element is GradlePropertiesDslElement) block = element
    }
  }

  override fun getChildPropertiesElementsDescriptionMap(kind: GradleDslNameConverter.Kind): ImmutableMap<String, PropertiesElementDescription<*>> =
    ImmutableMap.copyOf(BlockModelProvider.registered.flatMap { it.elementsMap(kind).toList() }.toMap())

  internal fun extProperty(name: String) = (find("ext") as? GradlePropertiesDslElement)?.find(name) as? GradleDslLiteral

  internal fun render() = mutableListOf<String>().also { out -> elements.forEach { it.render("", out) } }.joinToString("\n", postfix = "\n")
}
