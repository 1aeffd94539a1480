/*
 * Adapter for popular FAQ items. It hands the lifecycle and list to BaseAdapter and creates a
 * PopularFaqViewHolder for every row, whatever the view type.
 */
package app.help.ui

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.o1.shop.ui.base.BaseAdapter
import com.ixneto.help.PopularFaqItem

class HelpListAdapter(
    parentLifeCycle: Lifecycle,
    dataList: ArrayList<PopularFaqItem>
) :
    BaseAdapter<PopularFaqItem, PopularFaqViewHolder>(parentLifeCycle, dataList) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PopularFaqViewHolder {
        return PopularFaqViewHolder(parent)
    }

}
