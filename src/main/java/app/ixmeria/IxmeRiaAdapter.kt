/*
 * Binds a list of items to IxmeRiaViewHolder rows. Each holder gets the adapter as its select
 * listener when it is created, and the adapter passes every row toggle on to the shared listener.
 * On bind, each holder also gets the activity, the selectable flag and a callback that forwards
 * position clicks to the optional listener.
 */
package app.ixmeria

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseViewHolder
import com.o1.shop.ui.base.BaseAdapter

class IxmeRiaAdapter(parentLifeCycle: Lifecycle, ixmeRiaList: ArrayList<Any>) : BaseAdapter<Any, IxmeRiaViewHolder>(parentLifeCycle, ixmeRiaList), GroupSelectListener {

    override fun onSelect(position: Int, check: Boolean) {
       sharedListener.onToggle(position,check)
    }

    var onPositionClickListener: ((Int) -> Unit)? = null
    var isSelectable: Boolean=false
    var activity: FragmentActivity? = null
    /**
     * Must be assigned before any row is toggled, or onSelect throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sharedListener:GroupToggleListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IxmeRiaViewHolder {
        val holder = IxmeRiaViewHolder(parent)
        holder.sharedUtilListener=this
        return holder
    }

    override fun onBindViewHolder(holder: IxmeRiaViewHolder, position: Int) {
        holder as IxmeRiaViewHolder
        super.onBindViewHolder(holder, position)

        // activity must be set before the first bind, otherwise this throws a
        // NullPointerException.
        holder.fragmentActivity=activity!!
        holder.joinedGroups=isSelectable
        holder.onPositionSelected={
            onPositionClickListener?.invoke(it)
        }
    }

}
