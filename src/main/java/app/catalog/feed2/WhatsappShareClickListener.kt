/*
 * Handles the WhatsApp share button. It logs the click, starts a website share through the
 * activity, copies a generated share message to the clipboard, and records a product-shared event.
 * The business app is chosen when it is installed.
 */
package app.catalog.feed2

import android.view.View
import app.inventory.widgets.logUserClickedViewEvents
import app.inventory.widgets.setIsReturnableForAnalytics
import app.util.AppUtils
import app.util.EventTracker
import app.util.AppConfig.ShareChannel
import com.google.android.material.button.MaterialButton
import com.o1.dash101.R
import com.o1.shop.ui.product.ProductListActivity
import com.ixneto.catalogProducts.CatalogProduct
import java.math.BigDecimal

class WhatsappShareClickListener(private val shareButton: MaterialButton,
                                 private val activity: ProductListActivity,
                                 private val product: CatalogProduct) : View.OnClickListener {

    override fun onClick(v: View?) {
        // "Returnable" here is the negation of the product's non-returnable-category flag.
        shareButton.setIsReturnableForAnalytics(product.isNonReturnableCategory.not())
        shareButton.logUserClickedViewEvents(activity.btnWhatsappShare)

        // The business app's package takes priority. The regular WhatsApp channel is the fallback
        // whenever that package is absent.
        val shareChannel = if (AppUtils.isPackageInstalled(shareButton.context, "com.whatsapp.w4b"))
            ShareChannel.WHATSAPP_BUSINESS_SHARE else ShareChannel.WHATSAPP_SHARE
        activity.shareCatalogViaWebsite(product, shareChannel)

        val context = shareButton.context
        val catalogName = product.catalogueName
        val catalogDescription = product.catalogueDescription
        // The variant count is the number of feed entities on the product.
        val variantCount = product.resellerFeedEntities.size
        // `BigDecimal.valueOf(double)` builds from the double's string form, so a charge of 40.5
        // becomes exactly 40.5.
        val shippingCharge = BigDecimal.valueOf(product.shippingCharge)
        val codAvailable = product.cod
        val codCharge = BigDecimal.valueOf(product.codCharge)
        val returnable = product.isNonReturnableCategory.not()
        val deliveryDuration = product.deliveryDuration
        val dispatchDuration = product.dispatchDuration

        // The text combines the catalog details with a share tracking id and the payment mode. The
        // boolean and empty-string arguments are fixed for this screen.
        var shareText = AppUtils.getSharingText(context, false, "",
                catalogName, catalogDescription, variantCount, shippingCharge, codAvailable, codCharge,
                returnable, deliveryDuration, false, "", AppUtils.getFirstShareTrackingId(shareButton.context), product.paymentMode)
        // The clipboard copy happens after `shareCatalogViaWebsite` is called.
        AppUtils.copyToClipboard(shareText, shareButton.context)

        val eventTracker = EventTracker(shareButton.context)
        val tag = activity.tag
        // The localized not-available string is passed as the last tracking argument.
        val notAvailable = activity.resources.getString(R.string.not_available)
        eventTracker.trackProductShared(product,
                "INSIDE_CATALOG",
                "WISH_LIST",
                "",
                false,
                "",
                tag,
                notAvailable)
    }

}
