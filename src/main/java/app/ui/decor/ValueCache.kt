/*
 * Maps each receiver to one non-null value. get returns null until put has been called for that
 * receiver, and a later put replaces the earlier value.
 */
package app.ui.decor

import java.util.WeakHashMap

/**
 * Values kept per receiver for ViewPropertyDelegate; receivers are held weakly, so a view that is
 * gone takes its values with it.
 */
class ValueCache<in R, T : Any> {

  private val values = WeakHashMap<R, T>()

  fun get(thisRef: R): T? = values[thisRef]

  fun put(thisRef: R, value: T) {
    values[thisRef] = value
  }
}
