/*
 * Callback reporting a checked-state change for the item at a position.
 */
package app.ixmeria

interface GroupToggleListener {
    fun onToggle(pos: Int, checked: Boolean)
}
