/*
 * Passes a row click to the holder's listener with its current adapter position, or does nothing.
 */
package app.garlavo.returnreason

import android.view.View

class ReasonClickListener(
    val reasonViewHolder: ReasonViewHolder,
    val reason: Reason
) : View.OnClickListener {

    override fun onClick(v: View?) {
        reasonViewHolder.listener?.onReasonSelected(reason, reasonViewHolder.adapterPosition)
    }
}
