/*
 * List of listeners; dispatch calls each one, in list order, with the value.
 */
package app.ui.decor

class SingleLiveEvent<T> : ArrayList<(value: T) -> Unit>() {

  fun dispatch(value: T) {
    forEach {
      it.invoke(value)
    }
  }
}
