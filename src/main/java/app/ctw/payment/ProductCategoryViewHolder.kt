/*
 * Row holder that inflates the product category item layout. Injection requires the given
 * component to be a ScreenComponent, or the cast throws; it takes the scheduler, disposable
 * container and error mapper from the parent component to build a fresh item view model, and gets
 * its lifecycle registry from the screen's provider. bindView adds nothing, since the adapter does
 * all binding.
 */
package app.ctw.payment

import android.view.View
import android.view.ViewGroup
import app.di.ScreenComponent
import app.di.ScopeMarker
import app.ui.base.BaseViewHolder
import com.o1.dash101.R
import com.ixneto.CTWProductCategoryResponse

class ProductCategoryViewHolder(i: Int, parent: ViewGroup): BaseViewHolder<CTWProductCategoryResponse, ProductCategoryItemViewModel>(R.layout.layout_item_ctw_product_category,parent) {
    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        val screenComponent = viewHolderComponent as ScreenComponent
        val schedulerProvider = screenComponent.parentComponent.schedulerProvider()
        val compositeDisposable = screenComponent.parentComponent.compositeDisposable()
        val networkErrorMapper = screenComponent.parentComponent.networkErrorMapper()
        viewModel = ProductCategoryItemViewModel(schedulerProvider, compositeDisposable, networkErrorMapper)
        lifecycleRegistry = screenComponent.lifecycleRegistryProvider.get()
    }

    override fun bindView(view: View) {

    }
}
