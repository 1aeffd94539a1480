/*
 * Shows the quantity filter options in a list and records the user's choices in the view model's
 * applied filter. injectDependencies must run before observeViewModel and initViews, because it
 * sets the view model and builds the adapter with an empty list that both of them use. New
 * response data replaces the adapter items. A successful loading state resets every selected item
 * and redraws those rows. Clicks add or remove the clicked item in appliedFilter.quantityFilters,
 * keyed by adapter position, and then publish the Quantity component with the number of stored
 * selections.
 */
package app.productfilter.quantity

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.productfilter.ui.QuantityFilterAdapter
import app.productfilter.viewmodel.ProductFilterViewModel
import app.ui.base.BaseViewModelFragment
import app.util.OptionalLastDividerItemDecoration
import app.ui.snackbar.ItemClickListener
import com.o1.dash101.R
import com.ixneto.productFilters.ProductFilterComponent
import com.ixneto.productFilters.ProductQuantityFilter

class ProductQuantityFilterFragment :
    BaseViewModelFragment<ProductFilterViewModel>() {

    companion object {
       var TAG = ProductQuantityFilterFragment::class.java.simpleName
    }

    private lateinit var mProductQuantityFilterAdapter: QuantityFilterAdapter

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        (fragmentComponent as ViewModelFactoryComponent).apply {
            viewModel = provideSettingsViewModel()
            mProductQuantityFilterAdapter = QuantityFilterAdapter(
                fragmentModule.fragment.lifecycle,
                ArrayList()
            )
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_product_filters_quantity

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.responseLiveData.observe(this, Observer { response ->
            response?.quantityFilters?.let {
                mProductQuantityFilterAdapter.updateItems(it)
            }
        })
        viewModel.loadingState.observe(this, Observer { r ->
            if (r?.isSuccess == true) {
                // Each item is cast to ProductQuantityFilter, and only rows whose flag was true
                // are reset and notified, so unchanged rows are not rebound.
                mProductQuantityFilterAdapter.items.forEachIndexed { i, colorFilter ->
                    (colorFilter as ProductQuantityFilter).apply {
                        if (isSelected) {
                            isSelected = false
                            mProductQuantityFilterAdapter.notifyItemChanged(i)
                        }
                    }
                }
            }
        })

    }

    override fun trackScreen() {}

    override fun initViews(view: View) {
        mProductQuantityFilterAdapter.itemClickListener = object : ItemClickListener<ProductQuantityFilter> {
            override fun onItemClick(item: ProductQuantityFilter, position: Int) {
                item.apply {
                    // The map is created on first use, so the non-null assertions below cannot
                    // fail.
                    if (viewModel.appliedFilter.quantityFilters == null)
                        viewModel.appliedFilter.quantityFilters = HashMap()

                    // A selected item is stored under its position, replacing any earlier entry; a
                    // deselected item is removed only if present; otherwise nothing changed and
                    // nothing is published. For example, selecting positions 0 and 2 gives count
                    // 2, and then deselecting 2 gives count 1.
                    val shallUpdateFilter: Boolean = if (isSelected) {
                        viewModel.appliedFilter.quantityFilters!![position] = this
                        true
                    } else if (viewModel.appliedFilter.quantityFilters!!.containsKey(position)) {
                        viewModel.appliedFilter.quantityFilters!!.remove(position)
                        true
                    } else {
                        false
                    }

                    if (shallUpdateFilter) {
                        // Quantity's count is set to the number of stored selections (0 if the map
                        // is null) before it is assigned, so observers see the new count.
                        viewModel.componentLiveData.value=((ProductFilterComponent.Quantity))
                            .apply {
                                count=
                                viewModel.appliedFilter.quantityFilters?.size?:0
                            }
                    }
                }
            }
        }

        /**setting adapter custom filters*/
        view.findViewById<RecyclerView>(R.id.recycler_product_filter_quantity_list).apply {
            // The adapter is qualified with the fragment because inside apply, this refers to the
            // RecyclerView.
            adapter = this@ProductQuantityFilterFragment.mProductQuantityFilterAdapter
            val itemDecoration =
                OptionalLastDividerItemDecoration(context, RecyclerView.VERTICAL, false)
            addItemDecoration(itemDecoration)
        }

    }
}
