/*
 * Creates a CollectionViewHolder for every row regardless of viewType, passing the list and parent
 * lifecycle on to BaseAdapter.
 */
package app.collections

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.o1.shop.ui.base.BaseAdapter

class CollectionsAdapter(parentLifeCycle: Lifecycle, collections: ArrayList<Any>) :
    BaseAdapter<Any, CollectionViewHolder>(parentLifeCycle, collections) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionViewHolder {
        return CollectionViewHolder(parent)
    }

}
