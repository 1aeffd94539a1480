/*
 * Adapter for the product category list in which every row is a CategoryViewHolder. Binding goes
 * through the base adapter first, and then a click listener is set on the row container. A click
 * hands the category at that position to onCategoryClick, which the owner assigns; while it is
 * null, clicks do nothing.
 */
package app.ixrero

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseViewHolder
import com.o1.dash101.R
import com.o1.shop.ui.base.BaseAdapter
import com.ixneto.store.ProductCategory

class ProductCategoryAdapter(
        parentLifeCycle: Lifecycle, productCategoryList: ArrayList<ProductCategory>)
    : BaseAdapter<ProductCategory, BaseViewHolder<*, *>>(parentLifeCycle, productCategoryList) {

    var onCategoryClick: ((ProductCategory) -> Unit)? = null

    /**
     * Not an override; this overload is reached only through the generic onBindViewHolder below.
     */
    fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        with(holder.containerView) {
            findViewById<ConstraintLayout>(R.id.constraint_select_category_item_container).setOnClickListener{
                // The position is captured at bind time, and getItem looks it up only when the
                // click happens.
                onCategoryClick?.invoke(getItem(position))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*, *> {
        return CategoryViewHolder(parent = parent)
    }

    /**
     * Casts and forwards to the typed overload, which throws if a holder of another type arrives.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*, *>, position: Int) {
        onBindViewHolder(holder as CategoryViewHolder, position)
    }
}
