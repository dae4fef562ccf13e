// Stand-in for the host IDE's API.
package com.android.tools.idea.gradle.dsl.api.util

interface GradleBlockModel

interface GradleDslElementModel {
  val name: String
}
