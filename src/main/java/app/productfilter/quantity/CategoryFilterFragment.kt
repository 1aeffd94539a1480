/*
 * Lists the category options from the shared ProductFilterViewModel as checkboxes and records
 * which ones the user ticks. Categories arriving on responseLiveData replace the adapter's items.
 * Each click adds or drops the option in appliedFilter.categories, keyed by adapter position, and
 * pushes the new selection count through componentLiveData as the Category component. The lateinit
 * adapter is built in injectDependencies, which has to run before observeViewModel or initViews
 * touch it, or they throw.
 */
package app.productfilter.quantity

import android.view.View
import androidx.lifecycle.Observer
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.productfilter.viewmodel.ProductFilterViewModel
import app.productfilter.ui.CategoryFilterAdapter
import app.ui.base.BaseViewModelFragment
import app.util.OptionalLastDividerItemDecoration
import app.ui.snackbar.ItemClickListener
import com.o1.dash101.R
import com.ixneto.productFilters.ProductCategoryFilter
import com.ixneto.productFilters.ProductFilterComponent
import kotlinx.android.synthetic.main.fragment_product_filters_category.*

class CategoryFilterFragment : BaseViewModelFragment<ProductFilterViewModel>() {
    override fun getLayoutId(): Int = R.layout.fragment_product_filters_category

    private lateinit var mProductCategoryFilterAdapter: CategoryFilterAdapter

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        val component = fragmentComponent as ViewModelFactoryComponent
        viewModel = component.provideSettingsViewModel()
        // Starts with an empty list, so nothing shows until a response carrying categories
        // arrives.
        mProductCategoryFilterAdapter = component.fragmentModule.run { CategoryFilterAdapter(fragment.lifecycle, ArrayList()) }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.responseLiveData.observe(this, Observer {
            it?.let {
                // A response with null categories keeps the current items instead of clearing
                // them.
                it.categories?.let { mProductCategoryFilterAdapter.updateItems(it) }
            }
        })
        // A successful state unchecks every selected option
        viewModel.loadingState.observe(this, Observer {
            if (it != null && it.isSuccess) {
                for (i in mProductCategoryFilterAdapter.items.indices) {
                    if (mProductCategoryFilterAdapter.items[i].isSelected) {
                        mProductCategoryFilterAdapter.items[i].isSelected = false
                        mProductCategoryFilterAdapter.notifyItemChanged(i)
                    }
                }
            }
        })
    }

    override fun initViews(view: View) {
        // Keeps the applied filter and the selected count in step with the checkboxes
        mProductCategoryFilterAdapter.listener = object : ItemClickListener<ProductCategoryFilter> {
            override fun onItemClick(item: ProductCategoryFilter, position: Int) {
                // Keys are adapter positions, so a row holds at most one entry and a repeated tick
                // just replaces it; ticking rows 0 and 3 gives a count of 2.
                if (viewModel.appliedFilter.categories == null)
                    viewModel.appliedFilter.categories = HashMap()
                if (item.isSelected) {
                    viewModel.appliedFilter.categories!![position] = item
                    viewModel.componentLiveData.value =
                        ProductFilterComponent.Category.apply { count = viewModel.appliedFilter.categories?.size ?: 0 }
                } else {
                    // Unticking a row that was never stored publishes nothing; from keys {0, 3},
                    // unticking 3 removes it and republishes a count of 1.
                    if (viewModel.appliedFilter.categories!!.containsKey(position)) {
                        viewModel.appliedFilter.categories!!.remove(position)
                        viewModel.componentLiveData.value =
                            ProductFilterComponent.Category.apply { count = viewModel.appliedFilter.categories?.size ?: 0 }
                    }
                }
            }

        }
        recycler_product_filter_category_list.apply {
            adapter = mProductCategoryFilterAdapter
            addItemDecoration(OptionalLastDividerItemDecoration(context, 1, false))
        }
    }

    override fun trackScreen() {
    }

    companion object {
        @JvmField
        val TAG: String = CategoryFilterFragment::class.java.simpleName
    }
}
