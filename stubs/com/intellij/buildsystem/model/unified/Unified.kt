// Stand-in for the host IDE's API.
package com.intellij.buildsystem.model.unified

data class UnifiedCoordinates(val groupId: String, val artifactId: String, val version: String?)

data class UnifiedDependency(val coordinates: UnifiedCoordinates, val scope: String?)
