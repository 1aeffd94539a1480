/*
 * Opens the supply orders screen with a status filter and hosts the orders fragment in an empty
 * container layout. Callers build the intent through the companion factories, and initViews reads
 * those extras back under the same keys. initViews then picks the filter from the destination
 * screen JSON if present, or else from the caller's tag and status text. It passes the filter, raw
 * status and text to the fragment. onReturnFromBackground logs a page view and records this page
 * as the previous page in AnalyticsErrorReporter.
 */
package com.o1.shop.ui.garlaVo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.o1.dash101.R
import app.garlavo.GarlaVoMainFragment as SupplyOrdersMainFragment
import app.garlavo.GarlaVoMainViewModel
import app.garlavo.SupplyOrderStatus
import app.welrorel.ui.WelroRelFragment
import app.ui.base.BaseActivity
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.replaceFragment
import app.util.AnalyticsErrorReporter
import org.json.JSONObject
import java.util.HashMap
import java.util.Locale

class GarlaVoMainActivity : BaseActivity<GarlaVoMainViewModel>() {
    /**
     * Stays ALL when the intent carries no extras, because the whole run block below is then
     * skipped.
     */
    private var orderStatusFilter: SupplyOrderStatus = SupplyOrderStatus.ALL
    private var orderStatus: String = ""
    private var dalmeDexText = ""
    var previousClassTag: String = ""

    companion object {
        fun createIntent(context: Context) = Intent(context, GarlaVoMainActivity::class.java)

        @JvmStatic
        fun createIntentWithExtras(context: Context, orderStatus: String, dalmeDexText: String, classTag: String): Intent {
            val intent = Intent(context, GarlaVoMainActivity::class.java)
            intent.putExtra("order_status", orderStatus)
            intent.putExtra("coach_mark_text", dalmeDexText)
            intent.putExtra("previous_class_tag", classTag)
            return intent
        }
    }

    override fun injectComponent(activityComponent: ActivityComponent) {
        viewModel = (activityComponent as ViewModelComponent).createGarlaVoViewModel()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_empty_fragment_container
    }

    override fun onSessionCleared() {
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // With no extras all four fields keep their defaults, and the fragment still opens with
        // ALL and empty strings.
        intent?.extras?.run {
            if (containsKey("order_status")) {
                orderStatus = getString("order_status", "")
            }
            if (containsKey("coach_mark_text")) {
                dalmeDexText = getString("coach_mark_text", "")
            }
            if (containsKey("previous_class_tag")) {
                previousClassTag = getString("previous_class_tag", "")
            }
            val destinationStatusString = getString("DESTINATION_SCREEN_INFO")
            // the status comes from the screen info JSON when present, otherwise from the caller's tag and order status
            orderStatusFilter = if (destinationStatusString != null) {
                // The JSON key is the text of the label_status string resource, so both sides must
                // use that same text.
                val statusString = JSONObject(destinationStatusString).getString(resources.getString(R.string.label_status))
                try {
                    // The status is upper-cased before matching, e.g. "arriving_today" becomes
                    // ARRIVING_TODAY; matching is exact after that.
                    SupplyOrderStatus.valueOf(statusString.toUpperCase(Locale.ROOT))
                } catch (error: IllegalArgumentException) {
                    SupplyOrderStatus.ALL
                }
            }
            else {
                // Both checks ignore case. For example, tag "AvoidFailedDeliveryActivity" with
                // status "arriving today" gives ARRIVING_TODAY, while any other tag gives ALL
                // whatever the status.
                if ((previousClassTag.equals(WelroRelFragment.TAG, true)
                        || previousClassTag.equals("AvoidFailedDeliveryActivity", true))
                        && orderStatus.equals("Arriving Today", true)) {
                    SupplyOrderStatus.ARRIVING_TODAY
                } else if ((previousClassTag.equals(WelroRelFragment.TAG, true)
                        || previousClassTag.equals("AvoidFailedDeliveryActivity", true))
                        && orderStatus.equals("Delivery Failed", true)) {
                    SupplyOrderStatus.DELIVERY_FAILED
                } else SupplyOrderStatus.ALL
            }
        }
        // This runs on every initViews, including after recreation, and replaces whatever fragment
        // is in the container.
        replaceFragment(
                R.id.fragment_container,
                SupplyOrdersMainFragment.newInstance(orderStatusFilter, orderStatus, dalmeDexText, true),
                "SupplyOrdersMainFragment"
        )
    }

    override fun onReturnFromBackground() {
        try {
            // The page name is set before tracking, and stored afterwards so the next screen can
            // report it as its source; any exception is reported instead of thrown.
            pageName = "SUPPLY_ORDERS_PAGE"
            pendingParams = HashMap()
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.pageLogTag)
            AnalyticsErrorReporter.previousPageName = pageName
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }

}
