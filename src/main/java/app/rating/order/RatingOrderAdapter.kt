/*
 * Adapter for rated orders that creates a new RatingOrderViewHolder for every view type and hands
 * the list and parent lifecycle to BaseAdapter.
 */
package app.rating.order

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.o1.shop.ui.base.BaseAdapter
import com.melvevia.client.remote.response.RatingOrderResponse

class RatingOrderAdapter (
        parentLifeCycle: Lifecycle,
        ratingOrder: ArrayList<RatingOrderResponse>

) : BaseAdapter<RatingOrderResponse, RatingOrderViewHolder>(parentLifeCycle, ratingOrder) {
    /**
     * This is the same ArrayList instance the base adapter holds, not a copy.
     */
    val orders = ratingOrder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RatingOrderViewHolder{
        return RatingOrderViewHolder(parent)
    }
}
