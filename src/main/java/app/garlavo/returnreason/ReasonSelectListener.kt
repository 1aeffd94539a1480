/*
 * Lets a row report its clicked reason and list position.
 */
package app.garlavo.returnreason

interface ReasonSelectListener {

    fun onReasonSelected(reason: Reason,position: Int)
}
