// Stand-in for the host IDE's API.
package com.intellij.openapi.util

class Key<T>(val name: String)

interface UserDataHolder {
  fun <T> getUserData(key: Key<T>): T?
  fun <T> putUserData(key: Key<T>, value: T?)
}

class NlsContexts {
  annotation class Command
}
