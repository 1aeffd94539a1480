/*
 * Callback contract for a list of choices: a picked position, a cancel, or a dismissal.
 */
package app.callbacks

interface ActionListener {
    fun onSelectItem(pos: Int)
    fun onCancel()
    fun onDismiss()
}
