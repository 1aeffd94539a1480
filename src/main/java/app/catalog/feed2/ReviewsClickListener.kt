/*
 * Handles a tap on "view all reviews": opens the review screen for the activity's catalog and,
 * when the activity has a product loaded, logs an analytics event.
 */
package app.catalog.feed2

import android.content.Intent
import android.view.View
import app.util.AnalyticsTracker
import com.o1.shop.ui.product.ProductListActivity
import com.o1.shop.ui.review.ReviewActivity

class ReviewsClickListener(private val activity: ProductListActivity, private val reviewCount: Long) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The id is read before `apply`, so inside the block `catalogId` means this local value.
        val catalogId = activity.catalogId
        activity.apply {
            val reviewIntent = Intent(activity, ReviewActivity::class.java)
            reviewIntent.putExtra("CATALOG_ID", catalogId)
            reviewIntent.putExtra("REVIEW_COUNT", reviewCount)
            // The review screen opens even when no product is loaded.
            startActivity(reviewIntent)

            // The analytics event is skipped when `catalogProduct` is null. Inside this block,
            // `catalogueId` and `catalogueName` resolve on that product.
            catalogProduct?.apply {
                val analyticsTracker = AnalyticsTracker.getInstance(activity)
                analyticsTracker.sendEvent(
                        "TAP_ON_VIEW_ALL_REVIEWS", analyticsTracker.buildEventProperties(hashMapOf(
                        "PAGE_NAME" to "REACT_RESELLER_FEED_INSIDE_CATALOG",
                        "CATALOG_ID" to catalogueId,
                        "CATALOG_NAME" to catalogueName
                )), true)
            }
        }
    }

}
