// Stand-in for the host IDE's API.
package com.intellij.openapi.externalSystem.model

import com.intellij.openapi.externalSystem.model.project.ModuleData

class Key<T>(val dataType: String)

class DataNode<T>(val key: Key<T>, val data: T)

class ProjectSystemId(val id: String)

object ProjectKeys {
  @JvmField
  val MODULE = Key<ModuleData>("ModuleData")
}
