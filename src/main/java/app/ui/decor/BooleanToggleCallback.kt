/*
 * Single-method callback that hands a Boolean value to whatever implements it.
 */
package app.ui.decor

interface BooleanToggleCallback {

  fun onToggle(value: Boolean)
}
