// Stand-in for the host IDE's API.
package com.intellij.microservices.jvm.config

import com.google.common.base.CaseFormat

object RelaxedNames {
  @JvmStatic
  fun dashedPropertyNameToCamelCase(name: String): String = CaseFormat.LOWER_HYPHEN.to(CaseFormat.LOWER_CAMEL, name)
}
