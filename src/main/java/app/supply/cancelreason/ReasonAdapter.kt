/*
 * Lists cancellation reasons and allows only one to be chosen. Each bound holder gets this adapter
 * as its listener. A tap clears every selected item, marks the tapped one, refreshes each changed
 * row and passes the choice on to the SuborderActionListener.
 */
package app.supply.cancelreason

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.o1.shop.ui.base.BaseAdapter
import suborders.cancel.SuborderActionListener

class ReasonAdapter(
        parentLifeCycle: Lifecycle,
        private val reasons: ArrayList<Reason>,
        private val activityContext: SuborderActionListener
): BaseAdapter<Reason, ReasonViewHolder>(parentLifeCycle, reasons), ReasonSelectionListener {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonViewHolder {
        return ReasonViewHolder(parent)
    }

    override fun onReasonSelected(reason: Reason, position: Int) {
        // Only one reason can be selected at a time
        reasons.forEachIndexed { index, item ->
            if(item.isSelected) {
                item.isSelected = false
                notifyItemChanged(index)
            }
        }

        reason.isSelected = true
        notifyItemChanged(position)
        activityContext.onSuborderAction(reason, position)
    }

    override fun onBindViewHolder(holder: ReasonViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The listener is set on every bind, so a recycled holder always reports to this adapter.
        holder.listener = this
    }
}
