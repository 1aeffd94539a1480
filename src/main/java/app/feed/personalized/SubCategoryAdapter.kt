/*
 * Adapter for a list of sub-category name strings. BaseAdapter is given the list and the parent
 * lifecycle, and every row gets a new SubCategoryViewHolder whatever its viewType.
 */
package app.feed.personalized

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.o1.shop.ui.base.BaseAdapter

class SubCategoryAdapter(parentLifeCycle: Lifecycle, subCategories: ArrayList<String>) : BaseAdapter<String, SubCategoryViewHolder>(parentLifeCycle, subCategories) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubCategoryViewHolder {
        return SubCategoryViewHolder(parent)
    }



}
