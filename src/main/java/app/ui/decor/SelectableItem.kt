package app.ui.decor

import java.io.Serializable

/**
 * A value of a choice list with its selected flag, as the filter lists bind it.
 */
data class SelectableItem<T>(
  val value: T,
  var isSelected: Boolean = false
) : Serializable
