/*
 * When a product tile is clicked, logs a USER_CLICKED_VIEW analytics event with the product and
 * collection details, then opens the product details screen for that product.
 */
package app.productcollection

import android.view.View
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import com.o1.shop.ui.productDetails.ProductDetailsActivity
import com.ixneto.catalogProducts.ResellerFeedEntity
import java.util.HashMap

class ProductTileClickListener(private val product: ResellerFeedEntity, private val holder: ProductTileListener, product1: ResellerFeedEntity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any failure here, including a null productId or productName hit by !!, is reported and
        // swallowed, so navigation below still runs.
        try {
            val properties = HashMap<String, Any>()
            properties["VIEW_TYPE"] = "PRODUCT_COLLECTION_TILE"
            properties["VIEW_HOLDING_PARENT_NAME"] = "PRODUCT_COLLECTION"
            properties["PRODUCT_ID"] = product.productId!!
            properties["PRODUCT_NAME"] = product.productName!!
            // A holder without a collection logs id 0 and an empty name.
            properties["PRODUCT_COLLECTION_ID"] = holder.productHolder.collection?.collectionId ?: 0
            properties["PRODUCT_COLLECTION_NAME"] = holder.productHolder.collection?.collectionName ?: ""
            val tracker = AnalyticsTracker.getInstance(holder.view.context)
            tracker.sendEvent("USER_CLICKED_VIEW", tracker.buildEventProperties(properties), true)
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }

        // Tags the shared tracker with this collection as the source screen before navigating.
        AnalyticsTracker.getInstance(holder.productHolder.itemView.context).sourceScreen = "PRODUCT_COLLECTION"
        // productId and productName are passed as they are here, so navigation happens even when
        // the analytics step failed on a null.
        holder.view.context.startActivity(ProductDetailsActivity.createIntent(holder.productHolder.itemView.context, product.productId, product.productName, "ProductCollectionActivity"))
    }
}
