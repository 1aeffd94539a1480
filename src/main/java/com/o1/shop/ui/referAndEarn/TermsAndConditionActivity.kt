/*
 * Shows the terms-and-conditions screen from activity_terms_and_condition with a ReferralViewModel
 * from ViewModelComponent. initViews sets the navigation bar's title to terms_text and hides its
 * other controls. It wires the back arrow to close the screen and the cart button to a cart-press
 * analytics event. Views are looked up through the same id-keyed cache as the refer-and-earn
 * screen. Session-clear and return-from-background hooks do nothing, so this screen records no
 * page view of its own.
 */
package com.o1.shop.ui.referAndEarn

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.o1.dash101.R
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.logAnalyticsEvent
import app.referral.ReferralViewModel
import app.ui.base.BaseActivity
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker

class TermsAndConditionActivity : BaseActivity<ReferralViewModel>() {

    /**
     * Created on first use by findCachedView and keyed by view id. Null lookups are stored and
     * retried on the next call.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun injectComponent(activityComponent: ActivityComponent) {
        viewModel = (activityComponent as ViewModelComponent).createReferAndEarnViewModel()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // navigationBar resolves through the cache, so the bar is searched for once and then
        // reused.
        with(navigationBar) {
            findViewById<ImageView>(R.id.backArrow).setOnClickListener(ClickHandler(0, this@TermsAndConditionActivity))
            // The wish-list button gets a shared listener that ignores clicks.
            findViewById<ImageView>(R.id.wishListButton).setOnClickListener(NoOpClickListener)
            findViewById<ImageView>(R.id.cartButton).setOnClickListener(ClickHandler(1, this@TermsAndConditionActivity))

            findViewById<LinearLayout>(R.id.doubleTitleContainer).visibility = View.GONE
            findViewById<ImageView>(R.id.searchButton).visibility = View.GONE
            findViewById<ImageView>(R.id.wishListButton).visibility = View.GONE
            findViewById<ImageView>(R.id.cartButton).visibility = View.GONE

            findViewById<TextView>(R.id.singleTitle).text = getString(R.string.terms_text)
        }
    }

    override fun onSessionCleared() {

    }

    /**
     * Because this is empty, AnalyticsErrorReporter.action keeps the value set by an earlier
     * screen, and the cart event below reports that value.
     */
    override fun onReturnFromBackground() {

    }


    override fun getLayoutRes(): Int = R.layout.activity_terms_and_condition

    private val navigationBar: View
        get() = findCachedView(R.id.navigationBar)!!

    /**
     * The cast is unchecked, so the caller's T must match the real view type.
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
                    val activity = target as TermsAndConditionActivity
                    // Back only closes the activity. No dismiss event is sent, and there is no
                    // fragment back stack to pop here.
                    activity.finish()
                }
                1 -> {
                    val activity = target as TermsAndConditionActivity
                    // This is the page name last stored by another screen, for example
                    // SUPPLY_REFERRAL_SCREEN if the refer-and-earn screen set it.
                    val pageName = AnalyticsErrorReporter.action
                    val map = HashMap<String, Any?>()

                    map["SOURCE"] = pageName
                    map["PAGE_NAME"] = pageName

                    // Errors from either analytics call are reported and do not reach the click
                    // handler's caller.
                    try {
                        val tracker = AnalyticsTracker.getInstance(activity)
                        tracker.sendEvent(
                            "REACT_RECORD_CART_ICON_PRESSED", tracker.buildEventProperties(map),
                            true
                        )
                        // The map is serialized to JSON alongside a separate object holding only
                        // the event name, {"eventName":"REACT_RECORD_CART_ICON_PRESSED"}.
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
