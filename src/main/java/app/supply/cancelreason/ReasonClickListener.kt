/*
 * Relays a tap to the holder's current listener, using the holder's adapter position at click
 * time; with no listener, nothing happens.
 */
package app.supply.cancelreason

import android.view.View

class ReasonClickListener(private val holder: ReasonViewHolder,
                          private val reason: Reason) : View.OnClickListener {

    override fun onClick(view: View) {
        holder.listener?.onReasonSelected(reason, holder.adapterPosition)
    }
}
