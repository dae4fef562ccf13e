// Stand-in for the host IDE's API.
package org.jetbrains.concurrency

import java.util.concurrent.CompletableFuture
import java.util.concurrent.Future
import java.util.function.Consumer

interface Promise<T> : Future<T> {
  fun onSuccess(handler: Consumer<in T>): Promise<T>
}

/**
 * Extends CompletableFuture, unlike IntelliJ's, which wraps one.
 */
class AsyncPromise<T> : CompletableFuture<T>(), Promise<T> {
  fun setResult(result: T?) {
    complete(result)
  }

  fun setError(error: String) {
    completeExceptionally(RuntimeException(error))
  }

  override fun onSuccess(handler: Consumer<in T>) = apply { thenAccept(handler) }
}
