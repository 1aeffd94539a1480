/*
 * Shows a two-page horizontal ViewPager2, with ShareDailyFragment first and JoinFbGroupsFragment
 * second, and a TabLayout bound to it through TabLayoutMediator. injectComponent builds the view
 * model from an OrderListProvider made from the parent component's scheduler, disposable, network
 * helper and user repository. initViews then trims the shared navigation bar down to one title and
 * wires up the pages and tabs. The source page name "GET_CUSTOMERS_DAILY" is pushed to the
 * analytics tracker in initViews and popped in onBackPressed. ShareDailyFragment reports clicks
 * back through onPositionClick, which moves the pager to the second page.
 */
package com.o1.shop.ui.ixmeRia

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.o1.dash101.R
import app.ixmeria.JoinFbGroupsFragment
import app.ixmeria.IxmeRiaBackClickListener
import app.ixmeria.IxmeRiaTabConfigurator
import app.ixmeria.IxmeRiaTabSelectedListener
import app.ixmeria.ResellerFeedViewModel
import app.ixmeria.FragmentListAdapter
import app.ixmeria.ShareDailyFragment
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.OrderListProvider
import app.ui.base.BaseActivity
import app.util.AnalyticsTracker
import app.util.ViewModelFactory

class IxmeRiaActivity : BaseActivity<ResellerFeedViewModel>(), ShareDailyFragment.Listener {

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun newIntent(context: Context) = Intent(context, IxmeRiaActivity::class.java)
    }

    override fun injectComponent(activityComponent: ActivityComponent) {
        // The cast assumes the component passed in also implements ViewModelComponent; any other
        // ActivityComponent makes this line throw ClassCastException.
        val viewModelComponent = activityComponent as ViewModelComponent
        val resellerFeedProvider = OrderListProvider(
            viewModelComponent.parent.schedulerProvider(),
            viewModelComponent.parent.compositeDisposable(),
            viewModelComponent.parent.networkHelper(),
            viewModelComponent.parent.userRepository()
        )
        // The ViewModelProvider is scoped to module.activity, so the same ResellerFeedViewModel
        // comes back across configuration changes; the factory is only used when no instance
        // exists yet.
        viewModel = ViewModelProvider(
            viewModelComponent.module.activity,
            ViewModelFactory(ResellerFeedViewModel::class, resellerFeedProvider)
        ).get(ResellerFeedViewModel::class.java)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val toolbar = findViewById<View>(R.id.navigationBar)
        toolbar.findViewById<ImageView>(R.id.backArrow).setOnClickListener(IxmeRiaBackClickListener(this))
        // stateListAnimator exists only from API 21, so the guard keeps this call off older API
        // levels.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.stateListAnimator = null
        }
        // Only the single title is shown in this screen's navigation bar
        toolbar.findViewById<LinearLayout>(R.id.doubleTitleContainer).visibility = View.GONE
        toolbar.findViewById<ImageView>(R.id.searchButton).visibility = View.GONE
        toolbar.findViewById<ImageView>(R.id.wishListButton).visibility = View.GONE
        toolbar.findViewById<ImageView>(R.id.cartButton).visibility = View.GONE
        val toolbarTitle = toolbar.findViewById<TextView>(R.id.singleTitle)
        toolbarTitle.text = getString(R.string.earn_from_fb_marketplace_title)
        AnalyticsTracker.getInstance(this).run {
            pushSourcePageName("GET_CUSTOMERS_DAILY")
        }
        // Page order matters: index 0 is ShareDailyFragment and index 1 is JoinFbGroupsFragment,
        // which onPositionClick relies on.
        val fragmentList = arrayListOf<Fragment>(ShareDailyFragment(), JoinFbGroupsFragment())
        findViewById<ViewPager2>(R.id.viewpager_organic_hunting).run {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            // The default limit leaves off-screen pages to the RecyclerView's own caching, so a
            // page's fragment view can be recreated when the user swipes back to it.
            offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
            adapter = FragmentListAdapter(this@IxmeRiaActivity, fragmentList)
        }
        // attach() must run after the adapter is set above, or the mediator throws; it creates one
        // tab per adapter item and lets IxmeRiaTabConfigurator fill in each tab.
        TabLayoutMediator(
            findViewById<TabLayout>(R.id.gcd_tab_layout),
            findViewById<ViewPager2>(R.id.viewpager_organic_hunting),
            IxmeRiaTabConfigurator(this)).attach()
        findViewById<TabLayout>(R.id.gcd_tab_layout).addOnTabSelectedListener(IxmeRiaTabSelectedListener(this))
    }

    /**
     * This runs for every fragment that attaches, including ones restored after recreation, so a
     * restored ShareDailyFragment is pointed back at this activity and onPositionClick keeps
     * working; other fragments are left alone.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        when (fragment) {
            is ShareDailyFragment -> {
                fragment.listener = this
            }
        }
    }

    /**
     * super runs first, so the activity may already be finishing when the pop happens; the name
     * check stops it from popping an entry that belongs to a different screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (AnalyticsTracker.getInstance(this).getSourcePageName() == "GET_CUSTOMERS_DAILY") {
            AnalyticsTracker.getInstance(this).popSourcePageName()
        }
    }

    override fun getLayoutRes(): Int = R.layout.activity_organic_hunting

    override fun onReturnFromBackground() {

    }

    override fun onSessionCleared() {

    }

    /**
     * Setting currentItem smooth-scrolls the pager to index 1, the JoinFbGroupsFragment page, and
     * the mediator moves the selected tab to match.
     */
    override fun onPositionClick() {
        findViewById<ViewPager2>(R.id.viewpager_organic_hunting).currentItem = 1
    }
}
