/*
 * Delegate that keeps one value per owner in a ValueCache; a read that finds null there runs
 * initializer and stores the result.
 */
package app.ui.decor

import kotlin.reflect.KProperty

class ViewPropertyDelegate<in R, T : Any>(private val initializer: R.() -> T) {

  private val cache = ValueCache<R, T>()

  operator fun getValue(thisRef: R, property: KProperty<*>): T {
    return cache.get(thisRef) ?: initializer(thisRef).apply {
      setValue(thisRef, property, this)
    }
  }

  operator fun setValue(thisRef: R, property: KProperty<*>, value: T): T {
    cache.put(thisRef, value)
    return value
  }
}
