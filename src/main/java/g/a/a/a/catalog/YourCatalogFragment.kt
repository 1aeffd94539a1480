/*
 * Hosts the catalogs screen: a two-tab pager with a shared-catalog feed and a wishlist feed, under
 * a navigation bar that has cart, search and back buttons. initViews reads the starting tab and a
 * catalog id from the arguments and builds both feeds. It then attaches the adapter and
 * TabLayoutMediator, selects the starting tab and logs that tab. Only after that does it add
 * TabSelectionListener. The two tab helpers read selectedPage and call trackPageView on this
 * fragment.
 */
package g.a.a.a.catalog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.logAnalyticsEvent
import app.ui.base.BaseViewModelFragment
import app.catalog.shared.SharedCatalogFeedFragment
import app.wishlist.feed.WishlistCatalogFeedFragment
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.o1.dash101.R
import com.google.gson.Gson
import unnamed.OpenActivityClickListener

class YourCatalogFragment : BaseViewModelFragment<CatalogViewModel>() {

    /**
     * Index of the tab to open on, where 0 is shared and 1 is wishlist. It is set from the
     * arguments in initViews and read by CatalogTabConfigurator.
     */
    var selectedPage : Int = 0
    /**
     * Catalog id from the arguments, handed to the wishlist feed as its cachedTimestamp. It stays
     * 0 when there are no arguments.
     */
    var productDetailCatalogId : Long = 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_your_catalog
    }

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        val component= fragmentComponent as ViewModelFactoryComponent
        viewModel= CatalogViewModel(
                component.appComponent.schedulerProvider(),
                component.appComponent.compositeDisposable(),
                component.appComponent.networkHelper())
    }

    override fun initViews(view: View) {

        if(arguments!=null){
            // A missing key reads as 0, so without PAGE_TO_SELECT the shared tab opens.
            selectedPage = arguments!!.getInt("PAGE_TO_SELECT")
            productDetailCatalogId = arguments!!.getLong("PRODUCT_DETAIL_CATALOG_ID")

        }


        val navigationLayout = requireView().findViewById<View>(R.id.navigationBar)
        (navigationLayout.findViewById<View>(R.id.doubleTitleContainer) as LinearLayout).visibility = View.GONE
        val cartDoubleTitle : TextView = navigationLayout.findViewById<View>(R.id.singleTitle) as TextView
        cartDoubleTitle.text = getString(R.string.your_catalogs)

        val cartDetailButton = navigationLayout.findViewById<View>(R.id.wishListButton) as ImageView
        cartDetailButton.visibility = View.GONE
        val cartRealativeLayout = navigationLayout.findViewById<View>(R.id.cartRealativeLayout) as RelativeLayout
        val searchButton = navigationLayout.findViewById<View>(R.id.searchButton) as ImageView
        val backArrow = navigationLayout.findViewById<View>(R.id.backArrow) as ImageView

        // The cart area and the search button use the same listener class and are told apart only
        // by the first argument, 0 or 1.
        cartRealativeLayout.setOnClickListener(OpenActivityClickListener(0, navigationLayout, this))
        searchButton.setOnClickListener(OpenActivityClickListener(1, navigationLayout, this))
        backArrow.setOnClickListener(BackClickListener(this))


        val sharedFragment = SharedCatalogFeedFragment()
        val bundle = Bundle()
        sharedFragment.arguments = bundle
        sharedFragment.showNavigationBar= false
        val wishlistFeedFragment = WishlistCatalogFeedFragment()

        val bundleOfWishlist = Bundle()
        wishlistFeedFragment.arguments = bundleOfWishlist
        // skipRefresh is true only when the wishlist tab is the starting page.
        wishlistFeedFragment.skipRefresh = (selectedPage==1)
        wishlistFeedFragment.cachedTimestamp=  productDetailCatalogId

        val list = arrayListOf<Fragment>(sharedFragment, wishlistFeedFragment)

        // With no attached activity the adapter is null and the pager stays empty.
        val adapter = activity?.let { CatalogPagerAdapter(it, list) }

        // With only two pages, a limit of 2 keeps both feeds created, not just the visible one.
        requireView().findViewById<ViewPager2>(R.id.yourCatalogPager).offscreenPageLimit = 2
        requireView().findViewById<ViewPager2>(R.id.yourCatalogPager).adapter = adapter

        // attach() builds the tabs by calling CatalogTabConfigurator for each position, which also
        // moves the pager and turns off swiping.
        TabLayoutMediator(requireView().findViewById(R.id.tabsLayout), requireView().findViewById(R.id.yourCatalogPager), CatalogTabConfigurator(this)).attach()
        // The listener is added only after this select and the direct trackPageView call. As a
        // result, the starting tab is logged once, by that call.
        requireView().findViewById<TabLayout>(R.id.tabsLayout).getTabAt(selectedPage)?.select()

        trackPageView(selectedPage)

        requireView().findViewById<TabLayout>(R.id.tabsLayout).addOnTabSelectedListener(TabSelectionListener(this))
    }

    /**
     * Returns the fixed fragment list by position, so createFragment hands back the same instances
     * each time.
     */
    class CatalogPagerAdapter(fragmentActivity: FragmentActivity, val listOfFragments: ArrayList<Fragment>) : FragmentStateAdapter(fragmentActivity) {
        override fun getItemCount(): Int = listOfFragments.size

        override fun createFragment(position: Int): Fragment = listOfFragments[position]
    }

    /**
     * Logs a page view for tab 0 or tab 1; any other position logs nothing. Tab 0 sends
     * PAGE_VIEWED through AnalyticsTracker and logAnalyticsEvent, and only when a context exists.
     * Tab 1 goes through storePrefs.trackPageView. In both branches an exception is reported
     * instead of thrown.
     */
    fun trackPageView(tabPosition : Int){
        when(tabPosition){
            0->{
                context?.let {
                    try {
                        val trackingParams = HashMap<String, Any>()
                        trackingParams["PAGE_NAME"] = "YOUR_CATALOGS"
                        trackingParams["SOURCE"] = "Normal"
                        trackingParams["TAB_NAME"] = "SHARED"
                        trackingParams["FILTERED_BY"] = "SHARED_CATALOG"
                        val tracker= AnalyticsTracker.getInstance(it)
                        val eventProperties = tracker.buildEventProperties(trackingParams)
                        tracker.sendEvent("PAGE_VIEWED", eventProperties, true)
                        logAnalyticsEvent(it, Gson().toJson(hashMapOf(Pair("eventName", "PAGE_VIEWED"))), Gson().toJson(trackingParams))

                    } catch (ex: Exception) {
                        AnalyticsErrorReporter.reportException(ex)
                    }
                }


            }
            1->{
                try {
                    // pageName, subPageName, trackingParams and storePrefs are not declared here,
                    // so they are inherited fields. This branch overwrites them on every call.
                    pageName= "WISHLIST_FEED"
                    subPageName= "WISHLIST_FEED"
                    this.trackingParams = HashMap()
                    this.trackingParams["PAGE_NAME"] = "YOUR_CATALOGS"
                    this.trackingParams["SUB_PAGE_NAME"] = subPageName
                    this.trackingParams["TAB_NAME"] = "WISHLIST"
                    storePrefs.trackPageView(pageName, this.trackingParams, AnalyticsErrorReporter.label)
                    AnalyticsErrorReporter.action = pageName
                } catch (ex: Exception) {
                    AnalyticsErrorReporter.reportException(ex)
                }
            }
        }
    }



    override fun trackScreen() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCleanup() {
    }



    companion object {
        val TAG = YourCatalogFragment::class.java.simpleName
    }
}
