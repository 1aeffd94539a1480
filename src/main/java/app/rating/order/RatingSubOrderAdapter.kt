/*
 * Lists the suborders of one order, creating a RatingSubOrderViewHolder per row and stamping each
 * bound holder with the parent order's id.
 */
package app.rating.order

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.o1.dash101.R
import com.o1.shop.ui.base.BaseAdapter
import com.melvevia.client.remote.response.RatingSubOrderResponse

class RatingSubOrderAdapter(
        parentLifeCycle: Lifecycle,
        supplySuborders : ArrayList<RatingSubOrderResponse>
) : BaseAdapter<RatingSubOrderResponse, RatingSubOrderViewHolder>(parentLifeCycle, supplySuborders) {

    /**
     * Stays 0 until the owning order holder sets it.
     */
    var orderId : Long = 0L

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RatingSubOrderViewHolder {
        return RatingSubOrderViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RatingSubOrderViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.productOrderId = orderId
        // Only the last row hides its divider, for example position 2 of 3 items.
        if (itemCount -1 == position) {
            holder.itemView.findViewById<View>(R.id.viewDivider).visibility = View.GONE
        }
    }
}
