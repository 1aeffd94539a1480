/*
 * Recycler adapter for a list of supply suborders that hands the list and the parent lifecycle to
 * BaseAdapter. It ignores the view type and creates a new SuborderViewHolder for every row, so all
 * rows share one layout.
 */
package app.supply.suborder.list

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.o1.shop.ui.base.BaseAdapter
import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplySuborder
import java.util.ArrayList

class SuborderAdapter(parentLifeCycle: Lifecycle, val suborders: ArrayList<SupplySuborder>)
    : BaseAdapter<SupplySuborder, SuborderViewHolder>(parentLifeCycle, suborders) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuborderViewHolder {
        return SuborderViewHolder(parent)
    }

}
