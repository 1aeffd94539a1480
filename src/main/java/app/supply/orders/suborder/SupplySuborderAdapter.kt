/*
 * RecyclerView adapter for a list of supply suborders. Each bind copies the adapter-wide
 * orderStatus and orderDate into the holder and wires the cancel and reattempt buttons to their
 * optional callbacks; a null callback makes its button do nothing. The divider is hidden on the
 * last row, so with 3 items only position 2 hides it. onItemClick is read when a holder is
 * created, so it must be set before rows are created.
 */
package app.supply.orders.suborder

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.o1.dash101.R
import com.o1.shop.ui.base.BaseAdapter
import com.o1.shop.ui.view.CustomFontButton
import com.melvevia.client.remote.response.garlaVo.SupplySuborder

class SupplySuborderAdapter(parentLifeCycle: Lifecycle, supplySuborders: ArrayList<SupplySuborder>) : BaseAdapter<SupplySuborder, SupplySuborderViewHolder>(parentLifeCycle, supplySuborders) {

    var orderStatus: String = ""
    var orderDate: String = ""
    var onReattemptClick: ((Int, SupplySuborder) -> Unit)? = null
    var onCancelClick: ((Int, SupplySuborder) -> Unit)? = null
    var onItemClick: ((Int, SupplySuborder) -> Unit)? = null
    var activity: FragmentActivity? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SupplySuborderViewHolder {
        return SupplySuborderViewHolder(parent = parent, onItemClick = onItemClick)
    }

    override fun onBindViewHolder(holder: SupplySuborderViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Every row receives the same status and date, so set orderStatus and orderDate before the
        // rows are bound.
        holder.tabName = orderStatus
        holder.displayText = orderDate

        holder.itemView.findViewById<CustomFontButton>(R.id.cancel_delivery_button).setOnClickListener {
            onCancelClick?.invoke(position, getItem(position))
        }

        holder.itemView.findViewById<CustomFontButton>(R.id.reattempt_delivery_button).setOnClickListener {
            onReattemptClick?.invoke(position, getItem(position))
        }

        // The last suborder in the list shows no divider below it
        holder.itemView.findViewById<View>(R.id.garlaVoSuborderDivider).visibility =
            if(itemCount - 1 == position) View.GONE else View.VISIBLE
    }
}
