/*
 * Lists supply orders and patches individual suborders in place. Click callbacks are handed to
 * each view holder when it is created, and the activity is handed over at each bind. updateRating
 * and updateSuborderStatus find the order by id, change the matching suborders, and then redraw
 * only that row.
 */
package garlavo.view

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.callbacks.ActionListener
import com.o1.shop.ui.base.BaseAdapter
import com.melvevia.client.remote.response.garlaVo.SupplyOrder
import com.melvevia.client.remote.response.garlaVo.SupplySuborder

class GarlaVoAdapter(parentLifeCycle: Lifecycle, private val garlaVo: ArrayList<SupplyOrder>) :
    BaseAdapter<SupplyOrder, SupplyOrderViewHolder>(parentLifeCycle, garlaVo) {

    var pageListener: ActionListener? = null
    var activity: FragmentActivity? = null
    var onOrderClick: ((orderId: Int, order: SupplySuborder) -> Unit)? = null
    var onReviewClick: ((orderId: Int, order: SupplySuborder) -> Unit)? = null
    var onResellerClick: ((orderId: Int, order: SupplySuborder) -> Unit)? = null

    override fun getItemViewType(position: Int): Int {
        // Fires whenever the list queries a position's view type, usually as a row is about to be
        // shown, and can repeat for the same position.
        pageListener?.onSelectItem(position)
        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: SupplyOrderViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.activity = activity
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SupplyOrderViewHolder {
        // The callbacks are read at this moment, so values assigned after a holder is created
        // never reach that holder.
        return SupplyOrderViewHolder(parent, onOrderClick, onResellerClick, onReviewClick)
    }

    fun updateRating(orderId: Long, suborderId: Long, rating: Int, reviewImageNotRequired: Boolean) {
        // Only the first order with this id is updated; -1 from indexOfFirst means no match, and
        // nothing changes.
        val orderIndex = garlaVo.indexOfFirst { it.orderId == orderId }

        if (orderIndex > -1) {
            val order = garlaVo[orderIndex]
            order.subordersForResellersList.forEach {
                if (suborderId == it.suborderId) {
                    it.rating = rating
                    // The flag is inverted here: passing true for reviewImageNotRequired stores
                    // false in reviewImageRequired.
                    it.reviewImageRequired = !reviewImageNotRequired
                }
            }
            notifyItemChanged(orderIndex)
        }
    }

    fun updateSuborderStatus(orderId: Long, suborderId: Long, status: String) {
        val orderIndex = garlaVo.indexOfFirst { it.orderId == orderId }

        if (orderIndex > -1) {
            val order = garlaVo[orderIndex]
            order.subordersForResellersList.forEach {
                if (suborderId == it.suborderId) {
                    it.suborderStatus = status
                }
            }
            notifyItemChanged(orderIndex)
        }
    }
}
