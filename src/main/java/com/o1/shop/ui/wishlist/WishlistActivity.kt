/*
 * Sets up the wishlist screen: it builds a UserStatusViewModel from app-component dependencies,
 * configures the shared navigation bar and swaps in a fresh catalog feed fragment in wishlist
 * mode. The view model's statusLiveData carries a pair of flag and username. initViews posts the
 * first pair from the repository, and one observer uses it to show or hide the BRC label. onResume
 * calls resetUserStatus whenever the flag is false or missing. Back navigation sends a dismiss
 * event and pops the analytics source entry pushed in initViews. All view lookups go through a
 * lazily created id-to-view cache.
 */
package com.o1.shop.ui.wishlist

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.DeltaFactory
import app.factory.bold
import app.ui.base.BaseActivity
import app.wishlist.feed.UserStatusViewModel
import app.wishlist.feed.WishlistCatalogFeedFragment
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.ViewModelFactory
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomAppCompatImageView
import com.o1.shop.ui.view.CustomTextView
import unnamed.WishlistClickListener2

class WishlistActivity : BaseActivity<UserStatusViewModel>() {

    override fun injectComponent(activityComponent: ActivityComponent) {
        // The cast requires the injected component to be a ViewModelComponent; any other
        // implementation throws ClassCastException before any dependency is read.
        val component = activityComponent as ViewModelComponent
        val activityModule = component.activityModule
        val schedulerProvider = component.appComponent.getSchedulerProvider()
            ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")
        val compositeDisposable = component.appComponent.getCompositeDisposable()
            ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")
        val userRepository = component.appComponent.getStorePreferencesRepository()
            ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")
        val networkErrorMapper = component.appComponent.getNetworkErrorMapper()
            ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")

        // Scoping the provider to activityModule.activity means the factory only builds a new
        // UserStatusViewModel when none exists yet for that owner, so an existing instance is
        // reused across configuration changes.
        viewModel = ViewModelProvider(
            activityModule.activity,
            ViewModelFactory(
                UserStatusViewModel::class,
                DeltaFactory(
                    schedulerProvider,
                    compositeDisposable,
                    userRepository,
                    networkErrorMapper
                )
            )
        )[UserStatusViewModel::class.java]
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val navigationBar = findCachedView<View>(R.id.navigationBarWishlist)
        //hide the buttons
        findCachedView<ImageView>(R.id.wishListButton).visibility = View.GONE
        findCachedView<ImageView>(R.id.cartButton).visibility = View.GONE
        findCachedView<ImageView>(R.id.searchButton).visibility = View.GONE
        findCachedView<ImageView>(R.id.backArrow).setOnClickListener(WishlistClickListener2(0, this))

        findCachedView<LinearLayout>(R.id.doubleTitleContainer).visibility = View.GONE
        findCachedView<TextView>(R.id.singleTitle).text = navigationBar.resources.getString(R.string.wishlist)

        findCachedView<TextView>(R.id.singleTitle).text.bold()

        navigationBar.setBackgroundColor(ContextCompat.getColor(navigationBar.context, R.color.white))

        findCachedView<CustomAppCompatImageView>(R.id.civ_brc_cancel).setOnClickListener(
            WishlistClickListener2(1, this)
        )

        // Any fragment already under the "WishlistCatalogs" tag, for example one restored after
        // recreation, is removed before the new one is added, so one feed stays in the container;
        // both commits run asynchronously, in this order.
        val existingFragment = supportFragmentManager.findFragmentByTag("WishlistCatalogs") as WishlistCatalogFeedFragment?
        if (existingFragment != null) {
            supportFragmentManager.beginTransaction().remove(existingFragment).commit()
        }
        val wishlistCatalogFragment = WishlistCatalogFeedFragment()
        // The arguments Bundle stays empty; wishlist mode and a catalog id of 0 are set as
        // properties on the instance instead.
        wishlistCatalogFragment.arguments = Bundle()
        wishlistCatalogFragment.isWishlistFeed = true
        wishlistCatalogFragment.catalogId = 0L
        supportFragmentManager.beginTransaction().add(R.id.wishlistContainerFragment, wishlistCatalogFragment, "WishlistCatalogs")
            .commit()
        val tracker = AnalyticsTracker.getInstance(this)
        // This entry is popped unconditionally in onBackPressed, so each push here is paired with
        // that pop.
        tracker.pushSourceRealEstate("WISHLISTED_CATALOGS")
        // Called directly so the first page view is recorded on creation, not only on a later
        // return.
        onReturnFromBackground()

        // publish the user's BRC status and name for the label below
        val isBrcUser = viewModel.userRepository.isFromBrc() ?: false
        val userName = viewModel.userRepository.getBrcUsername()
        // postValue delivers later on the main thread; because LiveData hands its latest value to
        // an observer once it becomes active, the observer registered just below still receives
        // this pair.
        viewModel.statusLiveData.postValue(Pair(isBrcUser, userName))

        // For Pair(true, name) the label is shown with name formatted into brc_label_username; for
        // Pair(false, _) the label is hidden and the adapter of the fragment created in this call
        // is refreshed.
        viewModel.statusLiveData.observe(this, Observer<Pair<Boolean, String>> {
            if (it.first) {
                findCachedView<View>(R.id.brcLabel).visibility = View.VISIBLE
                findCachedView<CustomTextView>(R.id.ctv_brc_username).text =
                    getString(R.string.brc_label_username, it.second)
            } else {
                findCachedView<View>(R.id.brcLabel).visibility = View.GONE
                wishlistCatalogFragment.wishlistCatalogsAdapter.notifyDataSetChanged()
            }
        })
    }

    override fun onBackPressed() {
        super.onBackPressed()
        val imageButton = findCachedView<ImageView>(R.id.backArrow)
        val wishlistActivityName = WishlistActivity::class.java.simpleName
        // Failures while building or sending the dismiss event are only reported, so the
        // source-stack pops below still run.
        try {
            val resourceEntryName = resources.getResourceEntryName(imageButton.id)
            val analyticsTracker = AnalyticsTracker.getInstance(this)
            analyticsTracker.sendEvent(
                "DISMISS_WISHLIST_SCREEN",
                analyticsTracker.buildEventProperties(HashMap<String, Any>().apply {
                    put("DISMISS_WISHLIST_SCREEN", "DISMISS_WISHLIST_SCREEN")
                    put("VIEW_RESOURCE_ID", resourceEntryName)
                    put("VIEW_TYPE", "IMAGE_VIEW")
                    put("VIEW_HOLDING_PARENT_NAME", wishlistActivityName)
                }),
                true
            )
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
        val analyticsTracker = AnalyticsTracker.getInstance(this)
        // The page name is popped only when it equals WISHLISTED_CATALOGS.
        if (analyticsTracker.getSourcePageName() == "WISHLISTED_CATALOGS") {
            AnalyticsTracker.getInstance(this).popSourcePageName()
        }
        AnalyticsTracker.getInstance(this).popSourceRealEstate()
    }

    override fun onResume() {
        super.onResume()
        // A missing BRC flag is treated as false, as in initViews.
        if (!(viewModel.userRepository.isFromBrc() ?: false)) {
            // Runs on every resume of a non-BRC user.
            viewModel.resetUserStatus()
        }
    }

    override fun onSessionCleared() {
    }

    /**
     * Lazily created on first lookup by findCachedView; maps view ids to found views.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun getLayoutRes(): Int {
        return R.layout.activity_wishlist
    }

    override fun onReturnFromBackground() {
        try {
            // The page fields and pendingParams are set before trackPageView reads them; any
            // exception is reported instead of thrown.
            pageName = "WISHLIST_FEED"
            subPageName = "WISHLIST_FEED"
            pendingParams = HashMap()
            pendingParams["SUB_PAGE_NAME"] = subPageName
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label)
            AnalyticsErrorReporter.action = pageName
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }

    /**
     * On a cache miss the result of findViewById is stored, and a stored null is looked up again
     * next time; the reified cast throws if the view is absent or of another type.
     */
    private inline fun <reified T : View> findCachedView(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view as T
    }
}
