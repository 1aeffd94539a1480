/*
 * Handles a click on one of two product screen controls, picked by the kind fixed when the
 * listener is built. Kind 0 builds the video catalog intent from the activity's catalogue id,
 * payment mode and caller. Kind 1 resets the share label state through the two view models, then
 * records the click for analytics.
 */
package com.o1.shop.ui.productDetails

import android.view.View
import app.factory.logAnalyticsEvent
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import com.google.gson.Gson
import com.o1.shop.ui.videoCatalogs.VideoCatalogActivity

/**
 * Clicks on the product screen's own buttons: kind 0 plays the catalog's video, kind 1 closes the
 * regular-customer (BRC) share label. Any other kind throws.
 */
class ProductDetailsClickListener(private val kind: Int, private val activity: ProductDetailsActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> activity.startActivity(
                VideoCatalogActivity.createIntent(activity, activity.catalogueId, activity.paymentMode, activity.calledFrom)
            )
            1 -> {
                // The saved BRC user is cleared and the label falls back to the plain share button.
                activity.productListViewModel.onCancelClicked()
                // postValue hands the pair to observers later on the main thread, so they see it
                // only after this click has returned.
                activity.viewModel.shareStatus.postValue(Pair(false, ""))
                val properties = hashMapOf<String, Any>("VIEW_NAME" to "BRC_CANCEL_CROSS", "VIEW_TYPE" to "IMAGE_VIEW")
                // Analytics runs after the state change, so a failure here is only reported and
                // never undoes the cancel or crashes the click.
                try {
                    val tracker = AnalyticsTracker.getInstance(activity)
                    tracker.sendEvent("USER_CLICKED_VIEW", tracker.buildEventProperties(properties), true)
                    logAnalyticsEvent(activity, Gson().toJson(hashMapOf("eventName" to "USER_CLICKED_VIEW")), Gson().toJson(properties))
                } catch (e: Exception) {
                    AnalyticsErrorReporter.reportException(e)
                }
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
