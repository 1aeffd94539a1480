/*
 * Shows return reasons in a list and manages their selection. A row click reaches onReasonSelected
 * here through the holder's listener. That method clears every selected entry, marks the clicked
 * one, redraws the changed rows and passes the reason and position to the ReturnCallback.
 */
package app.garlavo.returnreason

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import app.supplyorder.suborderreturn.ReturnCallback
import com.o1.shop.ui.base.BaseAdapter

class ReasonAdapter(
    parentLifeCycle: Lifecycle,
    val reasons: ArrayList<Reason>,
    val activityContext: ReturnCallback
) : BaseAdapter<Reason, ReasonViewHolder>(parentLifeCycle, reasons), ReasonSelectListener {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonViewHolder {
        return ReasonViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ReasonViewHolder, position: Int) {
        val viewHolder = holder as ReasonViewHolder
        super.onBindViewHolder(viewHolder, position)
        // The listener is set on every bind, so a recycled holder still reports to this adapter.
        viewHolder.listener = this
    }

    override fun onReasonSelected(reason: Reason, position: Int) {
        // The clicked entry is cleared here too if it was already selected, then set again below.
        reasons.forEachIndexed { index, entry ->
            if (entry.isSelected) {
                entry.isSelected = false
                notifyItemChanged(index)
            }
        }
        reason.isSelected = true
        notifyItemChanged(position)
        activityContext.onReturnAction(reason, position)
    }
}
