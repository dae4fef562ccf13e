// Stand-in for the host IDE's API.
package com.intellij.spring.boot.library

import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project

object SpringBootLibraryUtil {
  @JvmStatic
  fun hasSpringBootLibrary(module: Module) = "org.springframework.boot:spring-boot" in module.libraries

  @JvmStatic
  fun hasSpringBootLibrary(project: Project) = project.modules.any(::hasSpringBootLibrary)
}
