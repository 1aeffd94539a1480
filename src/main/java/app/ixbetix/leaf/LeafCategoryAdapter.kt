package app.ixbetix.leaf

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.o1.shop.ui.base.BaseAdapter
import com.ixneto.catalogs.IxbeTixLeafCategory

class LeafCategoryAdapter(parentLifeCycle: Lifecycle, ixbeTixLeafCategoryList: ArrayList<IxbeTixLeafCategory>) :
    BaseAdapter<IxbeTixLeafCategory, LeafCategoryViewHolder>(parentLifeCycle, ixbeTixLeafCategoryList) {

    /**
     * These values are copied into each holder when it is created, so set them before the list
     * creates its rows.
     */
    var categoryId: Long = 0
    var subCategoryId: Long = 0
    var categoryName : String = ""
    var subCategoryName : String = ""
    /** The row of the leaf category the page shows; its holder is drawn selected. */
    var selectedPosition: Int = -1


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeafCategoryViewHolder {
        // Holders created before a later change keep the old ids and names.
        return LeafCategoryViewHolder(parent,categoryId,subCategoryId,categoryName,subCategoryName )
    }

    override fun onBindViewHolder(holder: LeafCategoryViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.isSelected = position == selectedPosition
    }

    /**
     * Drops the rows and the recycled holders, so the rows of the next list are created anew with
     * the ids set by setChildCategoryInfo.
     */
    fun refresh() {
        clearItems()
        recyclerView?.recycledViewPool?.clear()
    }

    fun setChildCategoryInfo(categoryId: Long, subCategoryId: Long, categoryName: String, subCategoryName: String) {
        this.categoryId = categoryId
        this.subCategoryId = subCategoryId
        this.categoryName = categoryName
        this.subCategoryName = subCategoryName
    }

}
