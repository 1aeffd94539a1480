/*
 * Adapter for the must-watch help videos. BaseAdapter holds the items and lifecycle, and this
 * class only supplies a fresh MustWatchVideoViewHolder for each row.
 */
package app.help.ui

import com.ixneto.help.MustWatchVideoItem
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.o1.shop.ui.base.BaseAdapter

/**
 * Every row in this list uses MustWatchVideoViewHolder; viewType is ignored.
 */
class MustWatchVideoAdapter(parentLifeCycle: Lifecycle, list: ArrayList<MustWatchVideoItem>) :
    BaseAdapter<MustWatchVideoItem, MustWatchVideoViewHolder>(parentLifeCycle, list) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MustWatchVideoViewHolder {
        return MustWatchVideoViewHolder(parent)
    }
}
