/*
 * Shows a list of SellingTipItem in a RecyclerView, making a SellingTipViewHolder for each row,
 * with the list and lifecycle going to BaseAdapter.
 */
package app.help.ui

import com.ixneto.help.SellingTipItem
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.o1.shop.ui.base.BaseAdapter

class HelpVideoAdapter(parentLifeCycle: Lifecycle, list : ArrayList<SellingTipItem>) : BaseAdapter<SellingTipItem, SellingTipViewHolder>(parentLifeCycle, list) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SellingTipViewHolder = SellingTipViewHolder(parent)
}
