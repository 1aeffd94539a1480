/*
 * Single-method callback receiving a Reason, imported as CancellationReason, plus an Int position.
 */
package suborders.cancel

import app.supply.cancelreason.Reason as CancellationReason

interface SuborderActionListener {
    fun onSuborderAction(reason: CancellationReason, position: Int)
}
