/*
 * Reports a chosen Reason together with its list position.
 */
package app.supplyorder.suborderreturn

import app.garlavo.returnreason.Reason

interface ReturnCallback {
    fun onReturnAction(reason: Reason, position: Int)
}
