/*
 * Wraps a value that getContentIfNotHandled returns only on its first call; every later call gets
 * null.
 */
package app.ui.decor

import java.util.concurrent.atomic.AtomicBoolean

data class Event<out T>(val content: T) {

  private var handled: AtomicBoolean =
    AtomicBoolean(false)

  fun getContentIfNotHandled(): T? {
    return if (handled.getAndSet(true)) {
      null
    } else {
      content
    }
  }
}
