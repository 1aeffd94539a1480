/*
 * Lists categories in a RecyclerView. Each row gets a CategoryViewHolder that uses the adapter
 * itself as its click listener. Row clicks therefore come back to onItemClick, which passes them
 * to the optional itemClickListener and then redraws that row.
 */
package app.filters.adapter

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.ui.snackbar.ItemClickListener
import com.o1.shop.ui.base.BaseAdapter
import com.melvevia.client.remote.response.ixreTra.Category

class CategoryAdapter(
    parentLifeCycle: Lifecycle,
    val categories: ArrayList<Category>,
) :
    BaseAdapter<Category, CategoryViewHolder>(parentLifeCycle, categories), ItemClickListener<Category> {

    var itemClickListener: ItemClickListener<Category>? = null

    override fun onItemClick(item: Category, index: Int) {
        itemClickListener?.onItemClick(item, index)
        notifyItemChanged(index)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(parent, this)
    }
}
