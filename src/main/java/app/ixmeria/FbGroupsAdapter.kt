/*
 * Drives the Facebook-groups list from one mixed list, in which Boolean entries at index 0 or 1
 * act as markers that pick each row's layout and heading text. getItemViewType maps positions to
 * types 0–3, and onCreateViewHolder builds an FbGroupHolder with the matching layout and type.
 * onBindViewHolder fills the header text and wires each holder's listeners back to this adapter.
 * Removing a joined group mutates responseList in place and then notifies itemRemovedListener with
 * the removed index.
 */
package app.ixmeria

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.o1.dash101.R
import com.o1.shop.ui.base.BaseAdapter
import com.ixneto.JoinedFBGroupsResponse

class FbGroupsAdapter(parentLifeCycle: Lifecycle,
                      val responseList: ArrayList<Any>)
    : BaseAdapter<Any, FbGroupHolder>(parentLifeCycle, responseList) {

    /**
     * Called with the removed index after a joined-group row has been taken out of responseList.
     */
    var itemRemovedListener: ((Int) -> Unit)? = null
    var refreshListener: (() -> Unit)? = null

    /**
     * Types 0 and 2 share the header layout, and any type outside 0–3 is built as a type-3
     * joined-group row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FbGroupHolder {
        return when(viewType) {
            0 -> FbGroupHolder(R.layout.item_layout_child_holder_3, parent,0)
            1 -> FbGroupHolder(R.layout.item_layout_child_holder_1, parent, 1)
            2 -> FbGroupHolder(R.layout.item_layout_child_holder_3, parent, 2)
            3 -> FbGroupHolder(R.layout.item_layout_child_holder_2, parent, 3)
            else -> FbGroupHolder(R.layout.item_layout_child_holder_2, parent, 3)
        }
    }

    override fun onBindViewHolder(holder: FbGroupHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        when (holder.viewType) {
            0 ->  {
                holder.itemView.findViewById<TextView>(R.id.label_fb_groups_join_title).text = holder.itemView.context.getString(R.string.join_new_facebook_groups)
                // A Boolean first entry selects the all-joined subtitle; otherwise the subtitle is
                // hidden.
                if (responseList[0] is Boolean) {
                    holder.itemView.findViewById<TextView>(R.id.label_fb_groups_join_subtitle).visibility = View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.label_fb_groups_join_subtitle).text = holder.itemView.context.getString(
                    R.string.join_new_facebook_groups_all_joined)
                }
                else holder.itemView.findViewById<TextView>(R.id.label_fb_groups_join_subtitle).visibility = View.GONE
            }
            // Forwards the nested list's change callbacks to refreshListener, which is read at the
            // moment of each call, so it may be set after binding.
            1 -> holder.onRefreshListener = { refreshListener?.invoke() }
            2 -> {
                holder.itemView.findViewById<TextView>(R.id.label_fb_groups_join_title).text = holder.itemView.context.getString(R.string.manage_groups)
                // A Boolean at index 1 means no joined groups follow, so the none-joined subtitle
                // is shown.
                if (responseList[1] is Boolean)
                     holder.itemView.findViewById<TextView>(R.id.label_fb_groups_join_subtitle).text= holder.itemView.context.getString(
                    R.string.join_new_facebook_groups_none_joined)
                else
                     holder.itemView.findViewById<TextView>(R.id.label_fb_groups_join_subtitle).text= holder.itemView.context.getString(
                    R.string.str_joined_fb_groups_hide_recommendation)
            }
            3 -> {
                holder.itemView.findViewById<View>(R.id.layout_item_row_member_fb_groups).visibility = View.VISIBLE
                // Removes the item only when it is a joined group; index is the holder's
                // current position.
                holder.onRemoveListener = { index: Int ->
                    if(index in responseList.indices && responseList[index] is JoinedFBGroupsResponse) {
                        responseList.removeAt(index)
                        notifyItemRemoved(index)
                        // Later rows are rebound so that their positions, and with them the
                        // heading shown only at position 1, stay current after the shift.
                        notifyItemRangeChanged(index , responseList.size)
                        itemRemovedListener?.invoke(index)
                    }
                }
            }
        }
    }

    /**
     * Position 0 is type 0 when index 0 is a Boolean and type 1 otherwise, while every other
     * position depends only on index 1: type 2 if it is a Boolean, else type 3. For example,
     * [suggestions, g1, g2] gives types 1, 3, 3 and [true, true] gives 0, 2.
     */
    override fun getItemViewType(position: Int): Int {
        var type = 1
        if (position == 0 && responseList[0] is Boolean)
            type = 0
        else if (position != 0 ) {
            if ((responseList[1] is Boolean))
                type = 2
            else
                type = 3
        }
        return type
    }

    override fun getItemCount() = responseList.size
}
