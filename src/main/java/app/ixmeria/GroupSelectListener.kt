/*
 * Callback reporting that the item at a position was selected or deselected.
 */
package app.ixmeria

interface GroupSelectListener {

    fun onSelect(position: Int, selected: Boolean)
}
