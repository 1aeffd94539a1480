/*
 * Callback for a chosen reason and its list position, implemented by ReasonAdapter.
 */
package app.supply.cancelreason

interface ReasonSelectionListener {
    fun onReasonSelected(reason: Reason, position: Int)
}
