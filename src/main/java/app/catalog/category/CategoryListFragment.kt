/*
 * Shows the categories tab: a top navigation bar and a list of category names loaded by one
 * banner-feed request. injectDependencies builds the view model, the layout manager and the
 * adapter. initViews wires the bar, attaches the list, tracks the page view and starts the
 * request; its consumers post loading, then success or error, into bannerLiveData.
 * observeViewModel turns that state into the loader and the list contents. Tapping a category name
 * puts a SubCategoryListFragment for it into the child container, along with whether the last feed
 * enabled banners.
 */
package app.catalog.category

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.PaymentScreenFactory
import app.factory.ProviderFactories
import app.factory.logAnalyticsEvent
import app.ixbetix.category.CategoryNameClickListener
import app.ixbetix.category.IxbeTixCategoryAdapter
import app.subcategory.SubCategoryListFragment
import app.ui.base.BaseViewModelFragment
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.AppUtils
import app.util.ViewModelFactory
import com.google.gson.Gson
import com.o1.dash101.R
import com.o1.shop.utils.common.CartCountListener
import com.ixneto.catalogs.CategoryBannerItem
import com.ixneto.catalogs.IxbeTixSubCategory
import dagger.internal.Preconditions
import unnamed.CatalogNavClickListener

/**
 * The lateinit fields are set only in injectDependencies, which must run before initViews or
 * observeViewModel reads them, or access throws UninitializedPropertyAccessException.
 */
class CategoryListFragment : BaseViewModelFragment<CategoryListViewModel>(), CategoryNameClickListener {
    private lateinit var linearLayoutManager: LinearLayoutManager
    override fun getLayoutId(): Int = R.layout.fragment_category_list
    lateinit var categoryNameAdapter: IxbeTixCategoryAdapter
    /**
     * False until a successful feed sets it, and a null bannerVisible also counts as false; it is
     * read on each category click.
     */
    private var hasBanner: Boolean = false

    companion object {
        val TAG: String = CategoryListFragment::class.java.simpleName

        /** The categories tab, opened on the category with this id. */
        fun newInstance(categoryId: Long) = CategoryListFragment().apply {
            // The key must match the one read in observeViewModel; without this argument, getLong
            // there yields 0.
            arguments = Bundle().apply { putLong("categoryId", categoryId) }
        }
    }

    override fun trackScreen() {
        context?.let {
            // Any exception from tracking or logging is reported, not thrown, so the screen still
            // opens.
            try {
                val attributeMap = hashMapOf<String, Any?>(
                    "PAGE_NAME" to "CATEGORY_TAB"
                )

                val analyticsTracker = AnalyticsTracker.getInstance(it)
                analyticsTracker
                    .sendEvent(
                            "PAGE_VIEWED",
                            analyticsTracker.buildEventProperties(
                                    attributeMap
                            ),
                            true
                    )

                val logAttributeMap =
                    hashMapOf("eventName" to "PAGE_VIEWED")

                // The same page view is also logged as two JSON strings: the event-name map and
                // the attribute map.
                logAnalyticsEvent(it, Gson().toJson(logAttributeMap), Gson().toJson(attributeMap))
            } catch (e: Exception) {
                AnalyticsErrorReporter.report(e)
            }

        }

    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Each emission updates the loader, but only a success with non-null data replaces the
        // list, so loading and error states leave the old items shown.
        viewModel.bannerLiveData.observe(this, Observer {
            setLoaderVisible(it.isLoading())
            if (it.isSuccess()) {
                it.data?.run {
                    categoryNameAdapter.clearItems()
                    // Set before updateItems so the adapter has the pending id when the new items
                    // arrive; Bundle.getLong returns 0 when the key is absent.
                    arguments?.getLong("categoryId")?.apply {
                        categoryNameAdapter.pendingCategoryId = this
                    }
                    hasBanner = bannerVisible == true
                    // Null entries are dropped, and a null list leaves the adapter empty after
                    // clearItems.
                    ixbeTixCategoryList?.apply {
                        categoryNameAdapter.updateItems(filterNotNull())
                    }

                }
            }

        })

    }

    override fun initViews(view: View) {
        requireView().findViewById<View>(R.id.navigation_bar_categorytab).run {
            // Inside this run, this is the navigation bar view; the three buttons get listeners
            // that differ only by index 0, 1 or 2.
            findViewById<ImageView>(R.id.wishListButton)
                .setOnClickListener(CatalogNavClickListener(0, this, this@CategoryListFragment))

            findViewById<RelativeLayout>(R.id.cartRealativeLayout)
                .setOnClickListener(CatalogNavClickListener(1, this, this@CategoryListFragment))

            findViewById<ImageView>(R.id.searchButton)
                .setOnClickListener(CatalogNavClickListener(2, this, this@CategoryListFragment))

            findViewById<ImageView>(R.id.backArrow).run {
                setOnClickListener(BackClickListener(this@CategoryListFragment))

            }
            findViewById<LinearLayout>(R.id.doubleTitleContainer).visibility = View.GONE
            findViewById<TextView>(R.id.singleTitle).apply {
                text = getString(R.string.categories)
            }

            setBackgroundColor(ContextCompat.getColor(context, R.color.white))

            // Hidden when the cart is empty; otherwise it shows the item count, so 3 cart items
            // show "3".
            if (AppUtils.getCartItems(context).size == 0) {
                findViewById<TextView>(R.id.tvCartCount).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tvCartCount).run {
                    visibility = View.VISIBLE
                    text = AppUtils.getCartItems(context).size.toString()
                }
            }
            CartCountListener(lifecycle, findViewById<TextView>(R.id.tvCartCount), context)
        }

        // Set before the adapter is attached so the adapter reports category-name clicks to this
        // fragment.
        categoryNameAdapter.categoryNameClickListener = this
        requireView().findViewById<RecyclerView>(R.id.rvCategoryName).apply {
            layoutManager = linearLayoutManager
            adapter = categoryNameAdapter
        }
        trackScreen()
        // ShowLoadingConsumer runs on subscription, so loading is posted before any result. With
        // no observeOn, the consumers run on the IO scheduler and use postValue, which hands
        // values to the main thread.
        viewModel.run {
            compositeDisposable.add(
                    repository.networkService.doGetCategoryHierarchyWithBanner()
                            .doOnSubscribe(ShowLoadingConsumer(this))
                            .subscribeOn(schedulerProvider.getIoScheduler())
                            .subscribe(BannerFeedSuccessConsumer(this), ErrorConsumer(this)))
        }

    }

    /**
     * Each click builds a new SubCategoryListFragment and replaces whatever the child container
     * held. Its fields are assigned before commit, which runs the transaction later, and the lists
     * are copied into new lists.
     */
    override fun onCategoryNameClicked(position: Int, ixbeTixSubCategoryList: List<IxbeTixSubCategory>, categoryName: String, categoryId: Long, bannerList: List<CategoryBannerItem>) {
        val subCategoryFragment = SubCategoryListFragment()
        childFragmentManager.beginTransaction()
                .replace(R.id.fragment_container_sub_category, subCategoryFragment, SubCategoryListFragment::class.java.simpleName)
                .apply {
                    subCategoryFragment.run {
                        subCategoryList = ixbeTixSubCategoryList.toMutableList()
                        this.categoryName = categoryName
                        this.bannerList = bannerList.toMutableList()
                        this.categoryId = categoryId
                        // Takes hasBanner from the most recent successful feed, or false if none
                        // has loaded.
                        this.showBanners = hasBanner
                    }
                }
                .commit()
    }

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        (fragmentComponent as ViewModelFactoryComponent).run {
            val schedulerProvider = Preconditions.checkNotNull(appComponent.schedulerProvider(), "Cannot return null from a non-@Nullable component method")
            val compositeDisposable = Preconditions.checkNotNull(appComponent.compositeDisposable(), "Cannot return null from a non-@Nullable component method")
            val networkHelper = Preconditions.checkNotNull(appComponent.networkHelper(), "Cannot return null from a non-@Nullable component method")
            val networkService = Preconditions.checkNotNull(appComponent.networkService(), "Cannot return null from a non-@Nullable component method")
            // ViewModelProvider returns the existing CategoryListViewModel for this owner if there
            // is one, so the factory and its repository are used only the first time.
            viewModel = ViewModelProvider(fragmentModule.fragment, ViewModelFactory(CategoryListViewModel::class, PaymentScreenFactory(schedulerProvider, compositeDisposable, networkHelper, CategoryListFragmentRepository(networkService)))).get(CategoryListViewModel::class.java)
            linearLayoutManager = ProviderFactories.createFragmentLayoutManager(fragmentModule)
            // The adapter starts empty; items come only from observeViewModel.
            categoryNameAdapter = IxbeTixCategoryAdapter(fragmentModule.fragment.lifecycle, ArrayList())
        }

    }
}
