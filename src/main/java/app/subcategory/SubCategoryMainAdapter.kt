/*
 * Adapter for the subcategory list that stores categoryId and categoryName and passes their
 * current values into every SubCategoryViewHolder it creates. Holders created before these fields
 * change keep the old values.
 */
package app.subcategory

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.o1.shop.ui.base.BaseAdapter

class SubCategoryMainAdapter (
    parentLifeCycle: Lifecycle,
    ixbeTixCategoryList: ArrayList<Any>
): BaseAdapter<Any, SubCategoryViewHolder>(parentLifeCycle, ixbeTixCategoryList){

    var categoryId:Long=0
    var categoryName:String =""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubCategoryViewHolder {
        return SubCategoryViewHolder(parent, categoryId,categoryName)
    }
}
