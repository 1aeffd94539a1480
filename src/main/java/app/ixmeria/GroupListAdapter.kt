/*
 * Adapter for suggested groups in which a join click removes that row's item from dataList,
 * animates the removal and then calls listener. The position check ignores clicks whose position
 * is no longer a valid index.
 */
package app.ixmeria

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.o1.shop.ui.base.BaseAdapter

/**
 * The horizontal list of suggested Facebook groups to join in FbGroupHolder. A joined group leaves
 * the list, and listener is told the remaining groups and the position removed.
 */
class GroupListAdapter(parentLifecycle: Lifecycle, groups: ArrayList<Any>) :
    BaseAdapter<Any, SuggestedGroupViewHolder>(parentLifecycle, groups) {

    /**
     * Gets the same dataList instance after removal, already shortened; e.g. removing position 2
     * of 5 items passes a list of 4 and the position 2.
     */
    var listener: ((ArrayList<Any>, Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestedGroupViewHolder {
        val holder = SuggestedGroupViewHolder(viewType, parent)
        holder.onJoinClickListener = { position ->
            // NO_POSITION (-1) when the row was unbound before the join finished.
            if (position in dataList.indices) {
                dataList.removeAt(position)
                notifyItemRemoved(position)
                listener?.invoke(dataList, position)
            }
        }
        return holder
    }
}
