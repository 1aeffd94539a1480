/*
 * Lets the seller build an inventory filter. A list of filter kinds decides which option fragment
 * fills the right-hand container, and all of them work on one ProductFilterViewModel kept by this
 * activity. The incoming EXISTING_FILTER seeds the per-kind counts stored on the
 * ProductFilterComponent entries and is handed to fetchProductFilters. The view model's
 * appliedFilter is what Apply returns, and back compares it against the opening filter. Because
 * the counts live on the enum entries, they outlive the screen and are overwritten on every open.
 */
package com.o1.shop.ui.dashProductFilters

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.ActivityComponent
import app.factory.HistoryFactory
import app.productfilter.quantity.CategoryFilterFragment
import app.productfilter.quantity.PriceRangeFilterFragment
import app.productfilter.quantity.ProductQuantityFilterFragment
import app.productfilter.ui.ComponentFilterAdapter
import app.productfilter.viewmodel.NetworkServiceHolder
import app.productfilter.viewmodel.ProductFilterViewModel
import app.ui.base.BaseActivity
import app.ui.decor.SelectableItem
import app.ui.snackbar.ItemClickListener
import app.util.ViewModelFactory
import com.ixneto.productFilters.ProductFilter
import com.ixneto.productFilters.ProductFilterComponent
import com.o1.dash101.R
import unnamed.ProductFiltersDialogClickListener

/**
 * The inventory's filter screen: the filter kinds (categories, quantity, price) on the left, the
 * options of the chosen kind on the right. The filter it was opened with ("EXISTING_FILTER") starts
 * checked; Apply returns the chosen filter as "APPLIED_FILTER" with RESULT_OK.
 */
class ProductFiltersMainActivity : BaseActivity<ProductFilterViewModel>() {

    /**
     * There is one SelectableItem per ProductFilterComponent, in enum order; the first one is
     * marked selected on a fresh start while Category's fragment is shown.
     */
    private val components = ArrayList(ProductFilterComponent.values().map { SelectableItem(it) })
    private lateinit var componentAdapter: ComponentFilterAdapter
    /**
     * The filter the screen was opened with, or null when none was passed; back compares the
     * current filter against it.
     */
    private var existingFilter: ProductFilter? = null

    override fun getLayoutRes(): Int = R.layout.activity_product_filters_main

    override fun injectComponent(component: ActivityComponent) {
        // Kept by the activity, so the filter tabs (ViewModelFactoryComponent.provideSettingsViewModel)
        // get this same instance.
        viewModel = ViewModelProvider(
            this, ViewModelFactory(
                ProductFilterViewModel::class, HistoryFactory(
                    component.schedulerProvider, component.compositeDisposable, component.networkHelper,
                    component.storePreferencesRepository, NetworkServiceHolder(component.networkService)
                )
            )
        ).get(ProductFilterViewModel::class.java)
    }

    override fun initViews(savedInstanceStatus: Bundle?) {
        existingFilter = intent.getParcelableExtra("EXISTING_FILTER")
        existingFilter?.let {
            // Each open overwrites the counts. For example, an existing filter with 2 categories,
            // no quantity filters and 1 price filter sets 2, 0 and 1, and a null list counts as 0.
            ProductFilterComponent.Category.count = it.categories?.size ?: 0
            ProductFilterComponent.Quantity.count = it.quantityFilters?.size ?: 0
            ProductFilterComponent.Price.count = it.priceFilters?.size ?: 0
        } ?: ProductFilterComponent.values().forEach { it.count = 0 }
        // With no existing filter, the line above zeroes every count, so counts from an earlier
        // opening don't show on the labels.
        componentAdapter = ComponentFilterAdapter(lifecycle, components)
        componentAdapter.listener = object : ItemClickListener<ProductFilterComponent> {
            override fun onItemClick(item: ProductFilterComponent, position: Int) = showComponent(item)
        }
        findViewById<RecyclerView>(R.id.recycler_product_filter_components).apply {
            layoutManager = LinearLayoutManager(this@ProductFiltersMainActivity)
            adapter = componentAdapter
        }
        findViewById<Button>(R.id.btn_product_filters_clear).setOnClickListener { viewModel.clearFilters() }
        findViewById<Button>(R.id.btn_product_filters_apply).setOnClickListener {
            // The view model's current appliedFilter is returned as it stands, under the
            // ProductFilter.DATA key.
            setResult(Activity.RESULT_OK, Intent().putExtra(ProductFilter.DATA, viewModel.appliedFilter))
            finish()
        }
        // After recreation the fragment manager brings back the tab fragment that was showing, so
        // only a fresh start picks Category.
        if (savedInstanceStatus == null) {
            components[0].isSelected = true
            showComponent(ProductFilterComponent.Category)
        }
        // This runs on every initViews, including after recreation, always with the same opening
        // filter.
        viewModel.fetchProductFilters(existingFilter)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The spinner follows isLoading, and a null state hides it.
        viewModel.loadingState.observe(this, Observer {
            findViewById<ProgressBar>(R.id.progress_product_filters).visibility =
                if (it?.isLoading == true) View.VISIBLE else View.GONE
        })
        // Any response also hides the spinner, whatever loadingState says.
        viewModel.responseLiveData.observe(this, Observer {
            findViewById<ProgressBar>(R.id.progress_product_filters).visibility = View.GONE
        })
        // A tab changed its count (or all were cleared): the labels show the new counts.
        viewModel.componentLiveData.observe(this, Observer { componentAdapter.notifyDataSetChanged() })
    }

    private fun showComponent(component: ProductFilterComponent) {
        // Each tap builds a fresh fragment with no arguments and replaces the container without
        // adding to the back stack, so back never steps between tabs.
        val fragment: Fragment = when (component) {
            ProductFilterComponent.Category -> CategoryFilterFragment()
            ProductFilterComponent.Quantity -> ProductQuantityFilterFragment()
            ProductFilterComponent.Price -> PriceRangeFilterFragment()
        }
        supportFragmentManager.beginTransaction().replace(R.id.product_filters_container, fragment).commit()
    }

    // Leaving with changed filters asks whether to apply them (ProductFiltersDialogClickListener).
    override fun onBackPressed() {
        // An untouched screen equals the opening filter, or an empty ProductFilter when none was
        // given, and leaves with RESULT_CANCELED without asking.
        if (viewModel.appliedFilter == (existingFilter ?: ProductFilter())) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        // The listener's modes 0 and 1 belong to the yes and no buttons that they are set on.
        AlertDialog.Builder(this)
            .setMessage(R.string.product_filters_apply_changes)
            .setPositiveButton(R.string.yes, ProductFiltersDialogClickListener(0, this))
            .setNegativeButton(R.string.no, ProductFiltersDialogClickListener(1, this))
            .show()
    }

    override fun onSessionCleared() {}

    override fun onReturnFromBackground() {}
}
