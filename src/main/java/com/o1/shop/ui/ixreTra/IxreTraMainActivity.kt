/*
 * Edits a feed Filter held by FilterViewModel. Three FilterOption entries in a list decide which
 * fragment fills the filter container, and the clear and apply buttons act on the view model's
 * filter. On a fresh start the incoming filter is set on the view model, and a deep copy is kept
 * as openedFilter and saved across recreation so that back can tell whether anything changed.
 * Label counts are written onto the shared FilterOption entries, and the list is redrawn on every
 * filter change or successful reset. addFragment lets a fragment push a sub-screen, which back
 * pops before it considers leaving.
 */
package com.o1.shop.ui.ixreTra

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.di.ActivityComponent
import app.filter.viewmodel.CategoryRepository
import app.filter.viewmodel.FilterViewModel
import app.filters.adapter.ComponentFilterAdapter
import app.filters.adapter.FilterOption
import app.ixretra.ui.CategoryFragment
import app.ixretra.ui.PriceRangeFragment
import app.ixretra.ui.RatingFilterFragment
import app.ui.base.BaseActivity
import app.ui.decor.SelectableItem
import app.ui.snackbar.ItemClickListener
import app.util.ViewModelFactory
import androidx.lifecycle.ViewModelProvider
import com.ixneto.filters.Filter
import com.o1.dash101.R
import unnamed.IxreTraDialogClickListener

/**
 * The feed filters screen: a list of filter components (category, price, rating) beside the
 * fragment of the chosen one. Apply hands the filter back to the opening feed under
 * "APPLIED_FILTER" (request code 16); leaving with changes asks whether to apply or discard them.
 */
class IxreTraMainActivity : BaseActivity<FilterViewModel>() {

    /** The page name of the feed that opened this screen, sent with the close events. */
    var feedPageName: String = ""
    /**
     * This is the filter as the screen opened, compared against on back.
     */
    private var openedFilter: Filter = Filter()
    lateinit var componentAdapter: ComponentFilterAdapter

    override fun getLayoutRes(): Int = R.layout.activity_ixretra_main

    override fun injectComponent(component: ActivityComponent) {
        // The factory builds a FilterViewModel only when none is stored for this activity yet.
        viewModel = ViewModelProvider(this, ViewModelFactory(FilterViewModel::class) {
            FilterViewModel(component.schedulerProvider, component.compositeDisposable, component.networkHelper,
                    CategoryRepository(component.networkService))
        }).get(FilterViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both values are set before super.onCreate, so they hold before any base-class setup
        // runs.
        pageName = "FEED_FILTERS"
        // A missing page name becomes the empty string.
        feedPageName = intent.getStringExtra(EXTRA_PAGE_NAME) ?: ""
        super.onCreate(savedInstanceState)
    }

    override fun initViews(savedInstanceStatus: Bundle?) {
        if (savedInstanceStatus == null) {
            // This happens only on a fresh start: after recreation the view model already holds
            // the edited filter, and resetting it would lose the edits.
            viewModel.setAppliedFilter(intent.getParcelableExtra(Filter.DATA))
        }
        // prices and category are copied into new collections because copy() alone would share
        // them, and later edits in the view model would then also change openedFilter.
        openedFilter = savedInstanceStatus?.getParcelable<Filter>(KEY_OPENED_FILTER)
                ?: viewModel.filter.copy(prices = viewModel.filter.prices?.let { HashSet(it) },
                category = viewModel.filter.category?.let { HashMap(it) })
        // The PriceRangeFilter entry carries the categories title and counts 1 when any category
        // is chosen, otherwise 0; showComponent opens CategoryFragment for it.
        FilterOption.PriceRangeFilter.apply {
            title = getString(R.string.categories)
            count = if (viewModel.filter.category.isNullOrEmpty()) 0 else 1
        }
        // CategoryFilter carries the price title and counts every chosen price, so 3 prices give 3
        // and null gives 0.
        FilterOption.CategoryFilter.apply {
            title = getString(R.string.filter_price)
            count = viewModel.filter.prices?.size ?: 0
        }
        // Rating counts 1 when set and 0 when null.
        FilterOption.RatingFilter.apply {
            title = getString(R.string.filter_rating)
            count = if (viewModel.filter.rating == null) 0 else 1
        }
        // The first entry starts selected, matching the fragment shown on a fresh start.
        componentAdapter = ComponentFilterAdapter(lifecycle, arrayListOf(
                SelectableItem<FilterOption>(FilterOption.PriceRangeFilter, true),
                SelectableItem<FilterOption>(FilterOption.CategoryFilter),
                SelectableItem<FilterOption>(FilterOption.RatingFilter)))
        componentAdapter.itemClickListener = object : ItemClickListener<FilterOption> {
            override fun onItemClick(item: FilterOption, position: Int) {
                showComponent(item)
            }
        }
        findViewById<RecyclerView>(R.id.filter_components).adapter = componentAdapter
        findViewById<AppCompatButton>(R.id.apply_button).setOnClickListener {
            // This returns the view model's current filter, whatever was changed, under
            // Filter.DATA.
            setResult(Activity.RESULT_OK, Intent().putExtra(Filter.DATA, viewModel.filter))
            finish()
        }
        findViewById<AppCompatButton>(R.id.clear_all_button).setOnClickListener { viewModel.clearFilters() }
        // After recreation the fragment manager restores the component that was showing.
        if (savedInstanceStatus == null) showComponent(FilterOption.PriceRangeFilter)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Each change of a filter brings a new count for its component's label.
        viewModel.filtersLiveData.observe(this, Observer { componentAdapter.notifyDataSetChanged() })
        // Only a successful reset redraws the labels; a null or failed status leaves them as they
        // are.
        viewModel.resetStatus.observe(this, Observer {
            if (it != null && it.isSuccess) componentAdapter.notifyDataSetChanged()
        })
    }

    private fun showComponent(option: FilterOption) {
        // Every component switch first drops any sub-screens that addFragment pushed, so they
        // never outlive the component they were opened from.
        supportFragmentManager.popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val fragment: Fragment = when (option) {
            FilterOption.PriceRangeFilter -> CategoryFragment()
            FilterOption.CategoryFilter -> PriceRangeFragment()
            FilterOption.RatingFilter -> RatingFilterFragment()
        }
        // The component goes in without a back stack entry, so back does not undo a switch.
        supportFragmentManager.beginTransaction().replace(R.id.filter_container, fragment).commit()
    }

    /**
     * Opens a fragment over the current one; back returns to it.
     */
    fun addFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
                .replace(R.id.filter_container, fragment)
                .addToBackStack(fragment.javaClass.simpleName)
                .commit()
    }

    // The chosen filter is handed back as it stands; nothing is kept for a session.
    override fun onSessionCleared() {}

    override fun onReturnFromBackground() {}

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This keeps the opening filter across recreation; otherwise initViews would rebuild it
        // from the view model, which by then holds the edits.
        outState.putParcelable(KEY_OPENED_FILTER, openedFilter)
    }

    override fun onBackPressed() {
        // Back pops a pushed sub-screen first. With none left, an unchanged filter leaves with
        // RESULT_CANCELED, and only a changed filter at the top level asks.
        if (supportFragmentManager.backStackEntryCount > 0 || viewModel.filter == openedFilter) {
            if (supportFragmentManager.backStackEntryCount == 0) setResult(Activity.RESULT_CANCELED)
            super.onBackPressed()
            return
        }
        // Mode 0 applies and mode 1 discards, matching the buttons they are set on.
        AlertDialog.Builder(this)
                .setMessage(R.string.filter_apply_changes)
                .setPositiveButton(R.string.filter_apply, IxreTraDialogClickListener(0, this))
                .setNegativeButton(R.string.filter_discard, IxreTraDialogClickListener(1, this))
                .show()
    }

    companion object {
        const val EXTRA_PAGE_NAME = "PAGE_NAME"
        private const val KEY_OPENED_FILTER = "OPENED_FILTER"

        @JvmStatic
        fun newIntent(context: Context, filter: Filter?, pageName: String): Intent {
            // A null filter puts no Filter into the intent, so setAppliedFilter later receives
            // null.
            return Intent(context, IxreTraMainActivity::class.java).apply {
                putExtra(Filter.DATA, filter)
                putExtra(EXTRA_PAGE_NAME, pageName)
            }
        }
    }
}
