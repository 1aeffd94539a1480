/*
 * Binds one product category row. The view holder's view model exposes the category through
 * dataLiveData, and bindView observes it so the name text view is rewritten whenever a new value
 * arrives. injectComponent must run before bindView, because it creates both the view model and
 * the lifecycle registry that the observer relies on.
 */
package app.ixrero

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.store.ProductCategory

class CategoryViewHolder(parent: ViewGroup) :
        BaseViewHolder<ProductCategory, CategoryViewModel>(
                layoutId = R.layout.item_layout_product_category_names, parent = parent
        ) {

    override fun bindView(view: View) {
        // The holder itself is passed as lifecycle owner, so updates are delivered according to
        // the holder's own lifecycle state.
        viewModel.dataLiveData.observe(this,
                Observer<ProductCategory> { category ->
                    with(containerView) {
                        findViewById<CustomTextView>(R.id.text_view_category_name).text = category.productCategoryName
                    }
                })
    }

    /**
     * The cast throws if any ScopeMarker other than a ScreenComponent is passed in.
     */
    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        (viewHolderComponent as ScreenComponent).also {
            viewModel = CategoryViewModel(it.parentComponent.schedulerProvider(),
                    it.parentComponent.compositeDisposable(),
                    it.parentComponent.networkErrorMapper())
            lifecycleRegistry = it.lifecycleRegistryProvider.get()
        }
    }
}
