/*
 * A RecyclerView adapter that makes a new HelpModuleViewHolder on the parent group for each row,
 * whatever the view type. The lifecycle and item list go to BaseAdapter unchanged.
 */
package app.help.ui

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.o1.shop.ui.base.BaseAdapter
import java.util.ArrayList

class FaqDetailAdapter(parentLifeCycle: Lifecycle, list: ArrayList<Any>) : BaseAdapter<Any, HelpModuleViewHolder>(parentLifeCycle, list) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HelpModuleViewHolder {
        return HelpModuleViewHolder(parent)
    }
}
