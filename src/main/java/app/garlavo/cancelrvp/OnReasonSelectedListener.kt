/*
 * Callback an adapter uses to report the chosen reason and its row.
 */
package app.garlavo.cancelrvp

import com.melvevia.client.remote.response.garlaVo.RvpCancellationReason

interface OnReasonSelectedListener {
    fun onReasonSelected(position: Int, reason: RvpCancellationReason)
}
