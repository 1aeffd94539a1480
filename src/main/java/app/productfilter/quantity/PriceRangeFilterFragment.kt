/*
 * Shows the price range options from the shared ProductFilterViewModel as a checkbox list and
 * keeps the chosen ranges in appliedFilter.priceFilters. Price lists from responseLiveData replace
 * the adapter's items. A click stores or removes the range under its adapter position and sends
 * the resulting count through componentLiveData as the Price component. injectDependencies must
 * set the lateinit adapter before observeViewModel or initViews use it.
 */
package app.productfilter.quantity

import android.view.View
import androidx.lifecycle.Observer
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.productfilter.viewmodel.ProductFilterViewModel
import app.productfilter.ui.PriceFilterAdapter
import app.ui.base.BaseViewModelFragment
import app.util.OptionalLastDividerItemDecoration
import app.ui.snackbar.ItemClickListener
import com.o1.dash101.R
import com.ixneto.productFilters.ProductFilterComponent
import com.ixneto.productFilters.ProductPriceFilter
import kotlinx.android.synthetic.main.fragment_product_filters_price_range.*

class PriceRangeFilterFragment : BaseViewModelFragment<ProductFilterViewModel>() {
    override fun getLayoutId(): Int = R.layout.fragment_product_filters_price_range

    private lateinit var mProductPriceRangeFilterAdapter: PriceFilterAdapter

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        val component = fragmentComponent as ViewModelFactoryComponent
        viewModel = component.provideSettingsViewModel()
        // The empty starting list means the recycler is blank until a response with price filters
        // comes in.
        mProductPriceRangeFilterAdapter = component.fragmentModule.run { PriceFilterAdapter(fragment.lifecycle, ArrayList()) }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.responseLiveData.observe(this, Observer {
            it?.let {
                // A null priceFilters leaves the rows already shown untouched.
                it.priceFilters?.let { mProductPriceRangeFilterAdapter.updateItems(it) }
            }
        })
        // A successful state unchecks every selected option
        viewModel.loadingState.observe(this, Observer {
            if (it != null && it.isSuccess) {
                for (i in mProductPriceRangeFilterAdapter.items.indices) {
                    if (mProductPriceRangeFilterAdapter.items[i].isSelected) {
                        mProductPriceRangeFilterAdapter.items[i].isSelected = false
                        mProductPriceRangeFilterAdapter.notifyItemChanged(i)
                    }
                }
            }
        })
    }

    override fun initViews(view: View) {
        // Keeps the applied filter and the selected count in step with the checkboxes
        mProductPriceRangeFilterAdapter.listener = object : ItemClickListener<ProductPriceFilter> {
            override fun onItemClick(item: ProductPriceFilter, position: Int) {
                // The map is created lazily on the first click, so priceFilters stays null until
                // then.
                if (viewModel.appliedFilter.priceFilters == null)
                    viewModel.appliedFilter.priceFilters = HashMap()
                if (item.isSelected) {
                    // Storing by position overwrites any earlier entry for the same row; ticking
                    // rows 0 and 2 makes the count 2.
                    viewModel.appliedFilter.priceFilters!![position] = item
                    viewModel.componentLiveData.value =
                        ProductFilterComponent.Price.apply { count = viewModel.appliedFilter.priceFilters?.size ?: 0 }
                } else {
                    // A click that unticks an unstored row sends no update; removing key 2 from
                    // {0, 2} sends a count of 1.
                    if (viewModel.appliedFilter.priceFilters!!.containsKey(position)) {
                        viewModel.appliedFilter.priceFilters!!.remove(position)
                        viewModel.componentLiveData.value =
                            ProductFilterComponent.Price.apply { count = viewModel.appliedFilter.priceFilters?.size ?: 0 }
                    }
                }
            }

        }
        recycler_product_filter_price_range_list.apply {
            adapter = mProductPriceRangeFilterAdapter
            addItemDecoration(OptionalLastDividerItemDecoration(context, 1, false))
        }
    }

    override fun trackScreen() {
    }

    companion object {
        /**
         * Resolves to the string PriceRangeFilterFragment and is a static field to Java callers.
         */
        @JvmField
        val TAG: String = PriceRangeFilterFragment::class.java.simpleName
    }
}
