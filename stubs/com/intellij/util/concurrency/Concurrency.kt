// Stand-in for the host IDE's API.
package com.intellij.util.concurrency

import java.util.concurrent.Executor

object NonUrgentExecutor : Executor {
  @JvmStatic
  fun getInstance() = this

  override fun execute(command: Runnable) = command.run()
}
