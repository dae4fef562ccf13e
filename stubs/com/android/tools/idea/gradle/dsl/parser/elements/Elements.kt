// Stand-in for the host IDE's API.
package com.android.tools.idea.gradle.dsl.parser.elements

import com.android.tools.idea.gradle.dsl.api.ext.InterpolatedText
import com.android.tools.idea.gradle.dsl.parser.GradleDslNameConverter
import com.android.tools.idea.gradle.dsl.parser.files.GradleDslFile
import com.android.tools.idea.gradle.dsl.parser.semantics.PropertiesElementDescription
import com.google.common.collect.ImmutableMap

private val QUOTED = Regex("""'([^']*)'|"([^"]*)"""")
private val REFERENCE = Regex("""\$\{(\w+)}""")

class GradleNameElement private constructor(val name: String) {
  companion object {
    @JvmStatic
    fun create(name: String) = GradleNameElement(name)
  }
}

/** An element of build.gradle; created as itself, it is a line that is no block and no entry, written back as it was read. */
open class GradleDslElement(val parent: GradleDslElement?, name: GradleNameElement) {
  val name = name.name
  internal var line: String? = null

  open fun isBlockElement() = false

  internal open fun render(indent: String, out: MutableList<String>) {
    out += line!!
  }
}

open class GradlePropertiesDslElement(parent: GradleDslElement?, name: GradleNameElement) : GradleDslElement(parent, name) {
  internal val elements = mutableListOf<GradleDslElement>()
  internal var closingLine: String? = null

  open fun getChildPropertiesElementsDescriptionMap(kind: GradleDslNameConverter.Kind): ImmutableMap<String, PropertiesElementDescription<*>> =
    ImmutableMap.of()

  fun getAllElements(): List<GradleDslElement> = elements

  internal fun find(name: String) = elements.find { it.name == name }

  fun <T : GradleDslElement> ensurePropertyElement(description: PropertiesElementDescription<T>): T =
    description.type.cast(find(description.name)) ?: description.constructor(this, GradleNameElement.create(description.name)).also(::setNewElement)

  fun setNewElement(element: GradleDslElement) {
    val index = if (element.name == "ext") elements.indexOfLast { it.name == "plugins" || it.name == "buildscript" } + 1 else elements.size
    elements.add(index, element)
  }

  fun removeProperty(element: GradleDslElement) {
    elements.remove(element)
  }

  override fun render(indent: String, out: MutableList<String>) {
    out += line ?: "$indent$name {"
    elements.forEach { it.render("$indent  ", out) }
    out += closingLine ?: "$indent}"
  }
}

open class GradleDslBlockElement(parent: GradleDslElement?, name: GradleNameElement) : GradlePropertiesDslElement(parent, name)

open class GradleDslElementList(parent: GradleDslElement?, name: GradleNameElement) : GradlePropertiesDslElement(parent, name)

class GradleDslLiteral(parent: GradleDslElement?, name: GradleNameElement) : GradleDslElement(parent, name) {
  internal var expression = ""
    set(value) {
      line = line?.replace(field, value)
      field = value
    }

  val value: Any?
    get() {
      // Here only an expression that is wholly one quoted string yields a value, and anything else
      // gives null; the IDE's literal also yields numbers and booleans.
      val match = QUOTED.matchEntire(expression) ?: return null
      val file = generateSequence(this as GradleDslElement) { it.parent }.last() as GradleDslFile
      // References are looked up only among the file's ext entries, and an unknown one stays as
      // written, unlike the IDE's resolver, which searches wider scopes.
      return match.groups[1]?.value ?: REFERENCE.replace(match.groupValues[2]) { file.extProperty(it.groupValues[1])?.value?.toString() ?: it.value }
    }

  fun setValue(value: String) {
    expression = "'$value'"
  }

  fun setValue(value: InterpolatedText) {
    expression = value.items.joinToString("", "\"", "\"") { it.text }
  }

  override fun render(indent: String, out: MutableList<String>) {
    out += line ?: (indent + name + (if (parent?.name == "ext") " = " else " ") + expression)
  }
}
