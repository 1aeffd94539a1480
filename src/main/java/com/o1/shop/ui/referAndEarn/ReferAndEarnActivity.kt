/*
 * Hosts the refer-and-earn screen. The screen's ReferralViewModel comes from ViewModelComponent,
 * and the activity puts a ReferAndEarnFragment into containerFragment when observeViewModel runs.
 * initViews first records a page view through onReturnFromBackground. It then wires the navigation
 * bar's back arrow and cart button to ClickHandler and hides the bar's other controls. Views
 * looked up by id are kept in viewCache by findCachedView. The back arrow sends a dismiss event
 * before leaving, and the cart handler sends a cart-press event to two analytics calls.
 */
package com.o1.shop.ui.referAndEarn

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.o1.dash101.R
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.logAnalyticsEvent
import app.referral.ReferAndEarnFragment
import app.referral.ReferralViewModel
import app.ui.base.BaseActivity
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker

class ReferAndEarnActivity : BaseActivity<ReferralViewModel>() {

    /**
     * Created on first use by findCachedView and keyed by view id. An id whose lookup returned
     * null is stored as null and looked up again next time.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * The fragment that observeViewModel last made visible. It is hidden when another one is
     * shown, and its type decides whether a new transaction is needed.
     */
    private var currentFragment: Fragment? = null

    override fun injectComponent(activityComponent: ActivityComponent) {
        viewModel = (activityComponent as ViewModelComponent).createReferAndEarnViewModel()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Once a ReferAndEarnFragment is current, repeated calls do nothing, so no second
        // transaction or back-stack entry is made.
        if (currentFragment !is ReferAndEarnFragment) {
            val transaction = supportFragmentManager.beginTransaction()
            // The lookup by tag reuses a fragment the manager still holds, for example after the
            // activity is recreated, instead of adding a duplicate.
            var referAndEarnFragment: ReferAndEarnFragment? = supportFragmentManager
                    .findFragmentByTag("ReferAndEarnFragment") as ReferAndEarnFragment?

            if (referAndEarnFragment == null) {
                val bundle = Bundle()
                referAndEarnFragment = ReferAndEarnFragment()
                referAndEarnFragment.arguments = bundle
                transaction.add(
                    R.id.containerFragment, referAndEarnFragment,
                    "ReferAndEarnFragment"
                )
                // This adds one back-stack entry. onBackPressed needs a count above one before it
                // pops, so this first entry never gets popped into an empty container.
                transaction.addToBackStack("")
            } else {
                transaction.show(referAndEarnFragment)
            }

            // On the first call currentFragment is null, so nothing is hidden.
            currentFragment?.let {
                transaction.hide(it)
            }
            transaction.commit()
            currentFragment = referAndEarnFragment
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Logs the page view and sets AnalyticsErrorReporter.action when the views are first set
        // up, not only on return from background.
        onReturnFromBackground()

        with(navigationBar) {
            findViewById<ImageView>(R.id.backArrow).setOnClickListener(ClickHandler(0, this@ReferAndEarnActivity))
            // The wish-list button gets a shared listener that ignores clicks.
            findViewById<ImageView>(R.id.wishListButton).setOnClickListener(NoOpClickListener)
            findViewById<ImageView>(R.id.cartButton).setOnClickListener(ClickHandler(1, this@ReferAndEarnActivity))

            findViewById<LinearLayout>(R.id.doubleTitleContainer).visibility = View.GONE
            findViewById<ImageView>(R.id.searchButton).visibility = View.GONE
            findViewById<ImageView>(R.id.wishListButton).visibility = View.GONE
            findViewById<ImageView>(R.id.cartButton).visibility = View.GONE

            findViewById<TextView>(R.id.singleTitle).text = getString(R.string.refer_earn)
        }
    }

    override fun onBackPressed() {
        val fragmentManager = supportFragmentManager
        // With only the entry added by observeViewModel the count is 1, so the activity finishes.
        // A pop happens only when at least two entries exist.
        if (fragmentManager.backStackEntryCount > 1) {
            fragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    override fun onSessionCleared() {
    }

    override fun onReturnFromBackground() {
        // Failures in analytics are reported and swallowed, so page setup continues.
        try {
            pageName = "SUPPLY_REFERRAL_SCREEN"
            subPageName = "SUPPLY_REFERRAL_SCREEN"
            val params = HashMap<String, Any?>()
            // pendingParams refers to the same map as params. SUB_PAGE_NAME is put in after this
            // assignment and still reaches trackPageView.
            pendingParams = params
            params["SUB_PAGE_NAME"] = subPageName
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label)
            // The cart handler later reads this shared value as its SOURCE and PAGE_NAME.
            AnalyticsErrorReporter.action = pageName
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }

    override fun getLayoutRes(): Int = R.layout.activity_refer_and_earn

    /**
     * The non-null assertion throws if the layout has no navigationBar view.
     */
    private val navigationBar: View
        get() = findCachedView(R.id.navigationBar)!!

    /**
     * The cast is unchecked, so the caller's T must match the real view type, or the failure shows
     * where the result is used.
     */
    fun <T : View> findCachedView(id: Int): T? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view as T?
    }

    object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View) {}
    }

    // type 0 handles the back arrow, type 1 the cart button
    private class ClickHandler(private val type: Int, private val target: Any) : View.OnClickListener {
        /**
         * The type value picks the branch. Any value other than 0 or 1 throws.
         */
        override fun onClick(view: View) {
            when (type) {
                0 -> {
                    val activity = target as ReferAndEarnActivity
                    // This throws outside the try, so a missing back arrow stops the click before
                    // any event or navigation.
                    val backArrow = activity.navigationBar.findViewById<ImageView>(R.id.backArrow)
                        ?: throw NullPointerException()
                    var parentHierarchy = ReferAndEarnActivity::class.java.simpleName
                    try {
                        val resource = activity.resources
                        // Gives the entry name of the clicked view's id, which is sent as
                        // VIEW_RESOURCE_ID.
                        val viewResourceName = resource.getResourceEntryName(backArrow.id)
                        val eventMap = HashMap<String, Any>()
                        eventMap["DISMISS_REFER_AND_EARN_SCREEN"] = "DISMISS_REFER_AND_EARN_SCREEN"
                        eventMap["VIEW_RESOURCE_ID"] = viewResourceName
                        eventMap["VIEW_TYPE"] = "IMAGE_VIEW"
                        eventMap["VIEW_HOLDING_PARENT_NAME"] = parentHierarchy
                        val tracker = AnalyticsTracker.getInstance(activity)
                        tracker.sendEvent(
                            "DISMISS_REFER_AND_EARN_SCREEN",
                            tracker.buildEventProperties(eventMap), true
                        )
                    } catch (e: Exception) {
                        AnalyticsErrorReporter.reportException(e)
                    }

                    // onBackPressed applies the back-stack rule above, and finish then closes the
                    // activity in either case.
                    activity.onBackPressed()
                    activity.finish()
                }
                1 -> {
                    val activity = target as ReferAndEarnActivity
                    // This holds whatever page name was last stored. After onReturnFromBackground
                    // here it is SUPPLY_REFERRAL_SCREEN.
                    val pageName = AnalyticsErrorReporter.action
                    val map = HashMap<String, Any?>()

                    map["SOURCE"] = pageName
                    map["PAGE_NAME"] = pageName

                    try {
                        val tracker = AnalyticsTracker.getInstance(activity)
                        tracker.sendEvent(
                            "REACT_RECORD_CART_ICON_PRESSED", tracker.buildEventProperties(map),
                            true
                        )
                        // The same map is also serialized to JSON and passed with the event name
                        // wrapped as its own object,
                        // {"eventName":"REACT_RECORD_CART_ICON_PRESSED"}.
                        logAnalyticsEvent(
                            activity,
                            Gson().toJson(
                                hashMapOf(
                                    "eventName" to
                                            "REACT_RECORD_CART_ICON_PRESSED"
                                )
                            ),
                            Gson().toJson(map)
                        )
                    } catch (e: Exception) {
                        AnalyticsErrorReporter.reportException(e)
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }


}
