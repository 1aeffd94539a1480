/*
 * Adapter for popular collection tiles. The list is handed to BaseAdapter as ArrayList<Any?>, and
 * each row gets a new PopularCollectionViewHolder; no binding or click handling is added here.
 */
package app.search.popularcollections

import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView

import com.o1.shop.ui.base.BaseAdapter

class PopularCollectionsAdapter(parentLifeCycle: Lifecycle,
                       popularCollectionsList: ArrayList<*>)
    : BaseAdapter<Any?, PopularCollectionViewHolder>(parentLifeCycle, popularCollectionsList as ArrayList<Any?>) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PopularCollectionViewHolder {
        return PopularCollectionViewHolder(parent)
    }
}
