/*
 * Builds a FaqDetailViewHolder for every entry of a list of any type, whatever the view type;
 * binding is left to BaseAdapter.
 */
package app.help.ui

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.o1.shop.ui.base.BaseAdapter

class FaqListAdapter(parentLifeCycle: Lifecycle, list: ArrayList<Any>) :
    BaseAdapter<Any, FaqDetailViewHolder>(parentLifeCycle, list) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqDetailViewHolder {
        return FaqDetailViewHolder(parent)
    }

}
