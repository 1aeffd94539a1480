/*
 * Shows one catalogue name per row. injectComponent sets the view model and lifecycle registry
 * from the screen component, and bindView then needs that view model to observe the row's data and
 * write the name into the layout.
 */
package app.galvovio

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import com.o1.dash101.R
import com.ixneto.productfeed.SimilarCataloguesItem
import kotlinx.android.synthetic.main.catalog_product_feed_similar_catalog_item.view.*

class GalvoVioViewHolder(parent: ViewGroup) : BaseViewHolder<Any, GalvoVioViewModel>(R.layout.catalog_product_feed_similar_catalog_item, parent) {

    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        // The cast throws if the component passed in is not a ScreenComponent.
        with(viewHolderComponent as ScreenComponent) {
            viewModel = createMainFeature()
            lifecycleRegistry = lifecycleRegistryProvider.get()
        }
    }

    override fun bindView(view: View) {
        viewModel.dataLiveData.observe(this, Observer {
            // The holder is typed on Any, so a non-SimilarCataloguesItem item throws
            // ClassCastException here.
            it as SimilarCataloguesItem
            view.categoryName.text = it.catalogueName
        })
    }
}
