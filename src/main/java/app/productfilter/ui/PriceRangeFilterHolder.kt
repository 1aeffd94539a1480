package app.productfilter.ui

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import app.ui.snackbar.ItemClickListener
import com.o1.dash101.R
import com.ixneto.productFilters.ProductPriceFilter
import kotlinx.android.synthetic.main.item_product_price_range_filter.view.*

class PriceRangeFilterHolder(parent: ViewGroup, val listener: ItemClickListener<ProductPriceFilter>) :
    BaseViewHolder<ProductPriceFilter, PriceRangeFilterViewModel>(R.layout.item_product_price_range_filter, parent) {

    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        // The cast holds only when the holder is created under a ScreenComponent; any other
        // ScopeMarker throws ClassCastException here.
        val component = viewHolderComponent as ScreenComponent
        viewModel = component.parentComponent.run {
            PriceRangeFilterViewModel(schedulerProvider(), compositeDisposable(), networkErrorMapper())
        }
        lifecycleRegistry = component.lifecycleRegistryProvider.get()
    }

    override fun bindView(view: View) {
        // Observing with the holder as owner ties the observer to lifecycleRegistry, so
        // injectComponent must have run before bindView.
        viewModel.dataLiveData.observe(this, Observer {
            it?.let { filter ->
                view.checkbox_product_price_range_option.apply {
                    isChecked = filter.isSelected
                    text = filter.filter
                    typeface = if (filter.isSelected) Typeface.DEFAULT_BOLD else Typeface.SANS_SERIF
                    // The listener is set again on every emission, so only the last bound filter
                    // is updated on click.
                    // The checkbox has already toggled itself when the click runs, so its isChecked
                    // is the new state copied into the model.
                    setOnClickListener(PriceClickListener(this@PriceRangeFilterHolder, filter))
                }
            }
        })
    }
}
