/*
 * Handles the server's answer to a pickup request made from the review screen. An error shows a
 * dialog and hides the progress bar. On success it logs a placed event and then follows one of two
 * paths. If dues remain, it sends the user to a shipping-credits recharge. Otherwise it records
 * the pickup in preferences, logs shipment and purchase analytics, closes the current task's
 * activities and opens the order list with the success screen on top. The PickupOrder it holds
 * supplies the pickup date shown on that success screen.
 */
package app.ixrero

import android.app.TaskStackBuilder
import android.content.Intent
import android.util.Log
import app.api.callbacks.ApiError
import android.os.Bundle
import app.popup.rating.RatingReviewDialog
import app.util.AppConfig
import app.util.AppUtils
import app.util.FeedUtils
import app.util.AppPreferences as PreferenceStore
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.ParamsHolder
import app.analytics.Platform
import app.analytics.UserEventParams
import com.o1.shop.ui.activity.OrderListActivity
import com.o1.shop.ui.ixreRo.IxreRoReviewShipment
import com.o1.shop.ui.ixreRo.DirectShipmentSuccessScreenActivity
import com.o1.shop.ui.belvodex.shippingcreditsrechargefull.BelvoDexRechargeFullActivity
import com.melvevia.client.AppClient
import com.ixneto.PickupTimeResponse
import com.ixneto.orders.PickupOrder
import java.math.BigDecimal

class PickupRequestCallback(private val shipment: IxreRoReviewShipment, private val order: PickupOrder) : AppClient.ApiCallback<PickupTimeResponse> {

    /**
     * The dialog is skipped once the activity is finishing, but the progress bar is hidden in
     * every case.
     */
    override fun onError(error: ApiError) {
        if (!shipment.isFinishing) {
            shipment.showErrorDialog(FeedUtils.extractMessage(error))
        }
        shipment.hideProgressBar()
    }

    override fun onSuccess(data: PickupTimeResponse) {
        val map = HashMap<String, Any>()
        map["PLATFORM"] = "APP"
        map["SOURCE"] = "DIRECT_SHIPPING"

        // The missing-instance check only logs, and the !! on the next line still throws when
        // instance is null. Each event below repeats this pattern.
        if (AppAnalyticsManager.instance == null) {
            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file")
        }
        val placedManager = AppAnalyticsManager.instance!!
        val placedEvent = AnalyticsEvent("SHIPMENT_REQUEST_PLACED")
        placedEvent.eventProperties = map
        placedEvent.addPlatform(Platform.CLEVER_TAP)
        placedManager.logEvent(placedEvent)

        // dueAmount must be non-null. A value of 150 opens the recharge screen with 150 as its
        // minimum, while 0 or less takes the success path.
        if (data.dueAmount!! > 0) {
            // Outstanding dues have to be covered by a shipping-credits recharge first
            val rechargeIntent = Intent(shipment, BelvoDexRechargeFullActivity::class.java)
            rechargeIntent.putExtra("min_recharge_amount", data.dueAmount!!)
            // 322 is the request code the activity receives back in its result when the recharge
            // screen closes.
            shipment.startActivityForResult(rechargeIntent, 322)
        } else {
            // When the activity is already finishing, nothing in this branch runs: no counter
            // update, analytics or navigation.
            if (!shipment.isFinishing) {
                // Counts successful pickup requests. A missing key reads as 0, so the first
                // success stores 1.
                val count = PreferenceStore.getInstance(shipment).preferences.getInt("request_pickup_count", 0)
                PreferenceStore.getInstance(shipment).preferences.edit().putInt("request_pickup_count", count + 1).apply()
                // Turns the pickup tab flag on the first time it is found off; later successes
                // leave it unchanged.
                if (!PreferenceStore.getInstance(shipment).getBoolean(AppConfig.pickupTabEnabledKey)) {
                    PreferenceStore.getInstance(shipment).putBoolean(AppConfig.pickupTabEnabledKey, true)
                }
                // Shared by the FIRST_SHIPMENT, checkout and SUCCESSFUL_SHIPMENT events. VALUE is
                // the screen's total shipping charges.
                val params = hashMapOf(Pair("USER_STORE_ID", AppUtils.getStoreId(shipment)), Pair("USER_STORE_URL", AppUtils.getStoreUrl(shipment)), Pair("VALUE", shipment.totalShippingCharges), Pair("PAGE_NAME", shipment.pageName))
                // Only when the server reports a first shipment are the extra Firebase and
                // Facebook checkout events logged.
                if (data.isFirstShipment) {
                    if (AppAnalyticsManager.instance == null) {
                        Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file")
                    }
                    val firstShipmentManager = AppAnalyticsManager.instance!!
                    val firstShipmentEvent = AnalyticsEvent("FIRST_SHIPMENT")
                    firstShipmentEvent.eventProperties = params
                    firstShipmentEvent.addPlatform(Platform.FIREBASE)
                    firstShipmentManager.logEvent(firstShipmentEvent)

                    if (AppAnalyticsManager.instance == null) {
                        Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file")
                    }
                    val checkoutManager = AppAnalyticsManager.instance!!
                    val checkoutEvent = AnalyticsEvent("fb_mobile_initiated_checkout")
                    checkoutEvent.eventProperties = params
                    checkoutEvent.addPlatform(Platform.FACEBOOK)
                    checkoutManager.logEvent(checkoutEvent)
                }
                if (AppAnalyticsManager.instance == null) {
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file")
                }
                val successManager = AppAnalyticsManager.instance!!
                val successEvent = AnalyticsEvent("SUCCESSFUL_SHIPMENT")
                successEvent.eventProperties = params
                successEvent.addPlatform(Platform.FIREBASE)
                successManager.logEvent(successEvent)

                // Purchase logging gets VALUE and PAGE_NAME through a Bundle, with
                // totalShippingCharges also used as the purchase amount.
                val parameters = ParamsHolder()
                parameters.bundle.putLong("VALUE", shipment.totalShippingCharges)
                parameters.bundle.putString("PAGE_NAME", shipment.pageName)
                shipment.storeHelper.logPurchase(BigDecimal.valueOf(shipment.totalShippingCharges), UserEventParams(shipment, parameters))

                // finishAffinity closes this screen and the screens below it in the task that
                // share its affinity, before the new stack is launched.
                shipment.finishAffinity()

                // Falls back to an empty string when no email is stored. The value is handed to
                // the success screen.
                val userEmail = PreferenceStore.getInstance(shipment).preferences.getString("userEmail", "")
                val editor = PreferenceStore.getInstance(shipment).preferences.edit()
                // apply writes the change to memory at once and to disk in the background.
                editor.putBoolean("isBackFromOrderConfirmation", true)
                editor.apply()
                // Order list stays underneath the success screen in the back stack
                val builder = TaskStackBuilder.create(shipment)
                // addNextIntentWithParentStack also places the order list's declared parent
                // activities beneath it.
                builder.addNextIntentWithParentStack(OrderListActivity.createIntent(shipment))
                val pickupDate = order.pickupDate
                val bundle = Bundle()
                bundle.putString("EXTRA_BUNDLE_PICKUP_DATE", pickupDate)
                bundle.putString("EXTRA_BUNDLE_PICKUP_EMAIL", userEmail)
                val successIntent = Intent(shipment, DirectShipmentSuccessScreenActivity::class.java)
                successIntent.putExtras(bundle)
                builder.addNextIntent(successIntent)
                builder.startActivities()

                RatingReviewDialog.submitRating(AppConfig.shortTimeoutMs, RatingReviewDialog.RatingType.VISIT)
            }
        }
    }
}
