// Stand-in for the host IDE's API.
package com.intellij.openapi.command

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile

class WriteCommandAction(val name: String?) {
  fun withName(name: String) = WriteCommandAction(name)

  /**
   * Runs the action directly, without the undoable write command the IDE wraps it in.
   */
  fun run(action: Runnable) = action.run()

  companion object {
    @JvmStatic
    fun writeCommandAction(project: Project, file: PsiFile) = WriteCommandAction(null)
  }
}
