/*
 * Builds a screen with a custom navigation bar carrying wish list, cart, search and back buttons,
 * and two RecyclerViews filled from the view model. injectComponent creates the view model from
 * app component dependencies, an empty SubCategoryAdapter tied to the activity's lifecycle, and
 * the catalog layout manager. initViews then attaches them, and observeViewModel pushes each
 * non-null categories value into the adapter. Both lists share that single adapter, so one update
 * redraws both.
 */
package com.o1.shop.ui.categoryFeed

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.ProviderFactories
import app.factory.bold
import app.ui.base.BaseActivity
import app.feed.personalized.CartIconClickListener
import app.feed.personalized.CategoriesViewModel
import app.feed.personalized.SubCategoryAdapter
import com.o1.dash101.R
import unnamed.CategoryFeedNavigationClickListener

/**
 * Category feed screen: a horizontal sub-category strip above a vertical catalog list, driven by
 * CategoriesViewModel.categories.
 */
class CategoryFeedActivity : BaseActivity<CategoriesViewModel>() {
    /**
     * lateinit: reading any of these before it is assigned throws
     * UninitializedPropertyAccessException. The first two are set in injectComponent and the third
     * in initViews.
     */
    lateinit var subCategoriesAdapter : SubCategoryAdapter
    lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var horizontalLinearLayoutManager: LinearLayoutManager

    override fun injectComponent(activityComponent: ActivityComponent) {
        val vmComponent: ViewModelComponent = activityComponent as ViewModelComponent
        // Built with a plain constructor rather than ViewModelProvider, so the instance lives in
        // this activity field and a recreated activity gets a new one.
        this.viewModel = CategoriesViewModel(
                vmComponent.appComponent.schedulerProvider()
                        ?: throw NullPointerException("Cannot return null from a non-@Nullable component method"),
                vmComponent.appComponent.compositeDisposable()
                        ?: throw NullPointerException("Cannot return null from a non-@Nullable component method"),
                vmComponent.appComponent.networkErrorMapper()
                        ?: throw NullPointerException("Cannot return null from a non-@Nullable component method"))
        subCategoriesAdapter =
                SubCategoryAdapter(vmComponent.module.activity.lifecycle, ArrayList())
         linearLayoutManager = ProviderFactories.createActivityLayoutManager(vmComponent.module)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.categories.observe(this, Observer {
            // Null values are ignored, which leaves the adapter's last items on screen.
            if (it != null) {
                subCategoriesAdapter.updateItems(it)
            }
        })
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_category_feed
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val navigationBar = findViewById<View>(R.id.navigationBar)
        // The shared bar layout also has a double title, which is hidden so only the single title
        // shows.
        navigationBar.findViewById<LinearLayout>(R.id.doubleTitleContainer).visibility = View.GONE
        navigationBar.findViewById<TextView>(R.id.singleTitle).text = "Category Feed"
        navigationBar.findViewById<TextView>(R.id.singleTitle).apply {
        text.bold()
        }
        navigationBar.run {
            setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        }
        navigationBar.findViewById<ImageView>(R.id.wishListButton).apply {
            // The listener tells the buttons apart by its first argument: 0 here for wish list, 1
            // for search and 2 for back.
            setOnClickListener(CategoryFeedNavigationClickListener(0, this@CategoryFeedActivity))
        }
        navigationBar.run {
            // Inside run, this is the navigation bar view, not the activity; the activity is
            // passed separately.
            findViewById<ImageView>(R.id.cartButton).setOnClickListener(CartIconClickListener(this ,this@CategoryFeedActivity))
            findViewById<ImageView>(R.id.searchButton).setOnClickListener(CategoryFeedNavigationClickListener(1, this@CategoryFeedActivity))
            findViewById<ImageView>(R.id.backArrow).setOnClickListener(CategoryFeedNavigationClickListener(2, this@CategoryFeedActivity))
        }
        // The sub-category strip scrolls sideways, while the catalog list below uses the manager
        // made in injectComponent.
        horizontalLinearLayoutManager =  LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.sub_category_recycler_view).apply {
            layoutManager = horizontalLinearLayoutManager
            adapter = subCategoriesAdapter
        }
        findViewById<RecyclerView>(R.id.cateory_catalogs_recycler_view).apply {
            layoutManager = linearLayoutManager
            adapter = subCategoriesAdapter
        }
    }

    override fun onSessionCleared() {

    }

    override fun onReturnFromBackground() {

    }
}
