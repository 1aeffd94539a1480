package app.help.ui

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.o1.shop.ui.base.BaseAdapter

/**
 * Every row in this list uses MustWatchVideoViewHolder; viewType is ignored.
 */
class ModuleListAdapter2(parentLifeCycle: Lifecycle, list: ArrayList<*>) :
    BaseAdapter<Any, MustWatchVideoViewHolder>(parentLifeCycle, list as ArrayList<Any>) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MustWatchVideoViewHolder {
        return MustWatchVideoViewHolder(parent)
    }
}
