/*
 * Routes a click on one product row to one action, chosen by the mode fixed at construction. Each
 * action reads only the row's holder and entity: the variant sheet, the product page, a share with
 * a shipping label, or a return-policy dialog.
 */
package unnamed

import android.view.View
import app.catalog.feed2.ProductItemViewHolder
import app.order.dialog.CommonDialog
import app.util.AnalyticsErrorReporter
import app.util.ResellerFeedShare
import com.ixneto.catalogProducts.ResellerFeedEntity
import com.o1.dash101.R

/**
 * The taps of one product row of a catalog's product list (app.catalog.feed2.CatalogFeedAdapter),
 * chosen by mode: 0 the out-of-stock button (the variant sheet, where a sold-out variant can be
 * asked for), 1 the similar-products button and 2 the title (the product's page), 3 WhatsApp share,
 * 4 and 5 the returnable label and icon (what the return policy is).
 */
class ProductRowClickListener(
    private val mode: Int,
    private val holder: ProductItemViewHolder,
    private val entity: ResellerFeedEntity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The context comes from the holder's item view, not from the clicked view, so every mode
        // works the same whichever child view was tapped.
        val context = holder.itemView.context
        // The when has no else branch, so a mode outside 0 to 5 makes the click do nothing.
        when (mode) {
            0 -> holder.orderNowClickListener.showVariantPicker(entity)
            1, 2 -> holder.openProductDetails(entity.productId, entity.productName)
            3 -> {
                // A null shipping charge counts as zero, so null and 0 both give the free-shipping
                // label, while a charge of 40 gives "No".
                val freeShipping = (entity.shippingChargeForGSTCalculation ?: 0L) == 0L
                val shippingLabel = if (freeShipping) context.getString(R.string.CATALOGFEED_freeShipping) else "No"
                ResellerFeedShare.shareProduct(context, entity, "PRODUCT_LIST", AnalyticsErrorReporter.action, shippingLabel)
            }
            4, 5 -> {
                // Only an explicit true picks the non-returnable text; false or null shows the
                // five-day return text.
                val policy = if (entity.isNonReturnableCategory == true) R.string.non_returnable
                else R.string.CATALOGDESCRIPTION_five_day_return
                CommonDialog(context, entity.productName ?: "", context.getString(policy), 1,
                    context.getString(R.string.ok)).showWithBuilder()
            }
        }
    }
}
