// Stand-in for the host IDE's API.
package com.intellij.openapi.application

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.Promise
import java.awt.EventQueue
import java.util.concurrent.Callable
import java.util.concurrent.Executor

object ApplicationManager {
  @JvmStatic
  fun getApplication() = Application
}

object Application {
  fun invokeLater(runnable: Runnable) = EventQueue.invokeLater(runnable)
}

object ReadAction {
  @JvmStatic
  fun <T> nonBlocking(task: Callable<T>) = NonBlockingReadAction(task)
}

class NonBlockingReadAction<T>(private val task: Callable<T>) {
  /**
   * These calls are no-ops in this stub, whereas the platform waits for smart mode and expires
   * with the disposable.
   */
  fun inSmartMode(project: Project) = this

  fun expireWith(parentDisposable: Disposable) = this

  fun submit(executor: Executor): Promise<T> = AsyncPromise<T>().also { executor.execute { it.setResult(task.call()) } }
}
