/*
 * Item with mutable enabled and selected flags; serializing it also needs a serializable item.
 */
package app.ui.decor

import java.io.Serializable

data class Selectable<T>(
  val item: T,
  var enabled: Boolean = true,
  var selected: Boolean = false
) : Serializable {

  companion object
}
