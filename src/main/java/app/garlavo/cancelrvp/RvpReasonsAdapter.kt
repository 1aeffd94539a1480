/*
 * Lists cancellation reasons as a single-choice radio group. Clicking a row or its radio stores
 * that position in selectedPosition and rebinds every row. onBindViewHolder then checks the
 * selected row, tints it blue and reports its reason through the listener, while all other rows
 * are unchecked and tinted grey.
 */
package app.garlavo.cancelrvp

import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat
import androidx.lifecycle.Lifecycle
import com.o1.dash101.R
import com.o1.shop.ui.base.BaseAdapter
import com.melvevia.client.remote.response.garlaVo.RvpCancellationReason
import kotlinx.android.synthetic.main.item_cancel_rvp_reason.*

class RvpReasonsAdapter(parentLifeCycle: Lifecycle, private val reasonsList: ArrayList<RvpCancellationReason>) :
    BaseAdapter<RvpCancellationReason, RvpReasonViewHolder>(parentLifeCycle, reasonsList) {

    // Must be assigned before any row is selected, or binding the selected row throws
    // UninitializedPropertyAccessException.
    lateinit var mSelectedReasonClickListener: OnReasonSelectedListener

    // -1 means nothing is chosen, so no row matches during binding and the listener is not called.
    var selectedPosition = -1

    companion object {

        private fun selectReason(adapter: RvpReasonsAdapter, cancelRvpReasonsItemViewHolder: RvpReasonViewHolder, position: Int) {
            adapter.selectedPosition = position
            cancelRvpReasonsItemViewHolder.cr_radio.isChecked = true
            adapter.notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: RvpReasonViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        val itemView = holder.itemView
        if (selectedPosition == position) {
            itemView.findViewById<RadioButton>(R.id.cr_radio).isChecked = true
            // Runs on every rebind of the selected row, not once per click, so the listener can
            // receive the same reason several times.
            mSelectedReasonClickListener.onReasonSelected(position, reasonsList[position])
            CompoundButtonCompat.setButtonTintList(
                holder.cr_radio,
                ContextCompat.getColorStateList(itemView.context, R.color.bright_blue)
            )
        } else {
            itemView.findViewById<RadioButton>(R.id.cr_radio).isChecked = false
            CompoundButtonCompat.setButtonTintList(
                holder.cr_radio,
                ContextCompat.getColorStateList(itemView.context, R.color.text_dark_grey)
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RvpReasonViewHolder {
        val holder = RvpReasonViewHolder(viewType, parent)
        // adapterPosition is read at click time, so a recycled holder reports its current row. If
        // it is -1 during a layout change, the selection is cleared.
        holder.itemView.setOnClickListener { selectReason(this, holder, holder.adapterPosition) }

        holder.itemView.findViewById<RadioButton>(R.id.cr_radio)
            .setOnClickListener { selectReason(this, holder, holder.adapterPosition) }

        return holder
    }
}
