/*
 * Shares one reseller-feed product in three steps. It copies a product text to the clipboard, then
 * starts the activity from ReactFeedActivity.createCatalogDownloadIntent with a one-item catalog
 * JSON array, then sends a DOWNLOAD_IMAGE_PRODUCT analytics event. Everything runs inside
 * with(resellerFeedEntity), so bare names such as productName and cod read the entity's
 * properties. Only the analytics send is wrapped in a try; an exception from the clipboard step or
 * from starting the activity reaches the caller.
 */
package app.util

import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.o1.dash101.R
import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity
import com.ixneto.catalogProducts.ResellerFeedEntity
import java.math.BigDecimal

object ResellerFeedShare{

    fun shareProduct(
        context: Context,
        resellerFeedEntity : ResellerFeedEntity,
        source:String,
        realEstate : String,
        shippingLabel: String,
        ) = with(resellerFeedEntity) {
            val shippingCharge = BigDecimal.valueOf(shippingChargeForGSTCalculation)
            val methodCharge = BigDecimal.valueOf(codChargeForGSTCalculation)
            AppUtils.copyToClipboard(
                AppUtils.buildProductDetailsText(
                    false,
                    "",
                    productName,
                    productDescription,
                    isNonReturnableCategory,
                    shippingCharge,
                    cod,
                    methodCharge,
                    deliveryDuration,
                    paymentMode
                ),
                context
            )

            // The array holds a single product object, for example
            // [{"wholesaleProductId":12,"productImageUrls":["a","b"],"productCode":...}]. It is
            // passed to the intent as a JSON string.
            var product = JsonObject()
            var catalogFeed = JsonArray()
            product.addProperty("wholesaleProductId", productId)
            var imageUrlArray = JsonArray()
            // URLs are copied in order. An empty list still adds an empty productImageUrls array
            // rather than leaving the key out.
            for (imageUrl in imageUrls) {
                imageUrlArray.add(imageUrl)
            }

            product.add("productImageUrls",imageUrlArray)
            product.addProperty("productCode", productCode)
            product.addProperty("deliveryDuration", deliveryDuration)
            product.addProperty("dispatchDuration", dispatchDuration)
            catalogFeed.add(product)

            val downloadIntent = ReactFeedActivity.createCatalogDownloadIntent(
                context, false,
                catalogFeed.toString(),
                true,
                false,
                false,
                0
            )
            context.startActivity(downloadIntent)

            // Nullable text fields fall back to the not_available string, so those keys are always
            // present. By contrast, DISCOUNT_PERCENTAGE, TAGS and CATALOG_PAYMENT_MODE are left
            // out entirely when their values are null.
            val analyticsMap = java.util.HashMap<String, Any>()
            analyticsMap["SOURCE"] = source
            analyticsMap["PRODUCT_NAME"] = productName
                    ?: context.resources.getString(R.string.not_available)
            analyticsMap["CATEGORY_NAME"] = categoryName
                    ?: context.resources.getString(R.string.not_available)
            analyticsMap["SUBCATEGORY_NAME"] = subCategoryName
                    ?: context.resources.getString(R.string.not_available)
            analyticsMap["LEAFCATEGORY_NAME"] =
                masterProductCategoryName ?: context.resources.getString(R.string.not_available)
            analyticsMap["PRODUCT_ID"] = productId
            analyticsMap["PRODUCT_CODE"] = productCode
            analyticsMap["COD_CHARGE"] =
                codChargeForGSTCalculation.toFloat()
            analyticsMap["SHIPPING_CHARGE"] =
                shippingChargeForGSTCalculation.toFloat()
            analyticsMap["COD_ENABLED"] = cod
            // MIN_PRICE and MAX_PRICE are read from shared values on AnalyticsErrorReporter, not
            // from this product.
            analyticsMap["MIN_PRICE"] = AnalyticsErrorReporter.minDistance
            analyticsMap["MAX_PRICE"] = AnalyticsErrorReporter.maxDistance
            analyticsMap["SOURCE_REAL_ESTATE"] = realEstate
            analyticsMap["CATALOG_ID"] = catalogueId
            analyticsMap["CATALOG_NAME"] = catalogueName
                    ?: context.resources.getString(R.string.not_available)
            // A null stock flag is reported as false.
            analyticsMap["IS_OUT_OF_STOCK"] = isOutOfStock ?: false
            analyticsMap["OFFER_VALIDITY"] =
                discountOfferEndDateMillis?.toString()
                        ?: context.resources.getString(R.string.not_available)
            if (discountPercentage != null)
                // toLong drops any fractional part, so 12.5 would be sent as 12.
                analyticsMap["DISCOUNT_PERCENTAGE"] = discountPercentage!!.toLong()
            analyticsMap["REAL_IMAGES_PRESENT"] = realImagesCount > 0
            // True only when the caller's label equals the localized free-shipping string exactly;
            // any other wording counts as false.
            analyticsMap["FREE_SHIPPING"] =
                shippingLabel == context.resources.getString(R.string.CATALOGFEED_freeShipping)
            analyticsMap["CATALOG_RETURNABLE"] = !isNonReturnableCategory

            if (tag != null)
                analyticsMap["TAGS"] = tag

            if (paymentMode != null)
                analyticsMap["CATALOG_PAYMENT_MODE"] = paymentMode

            // Analytics failures are caught and logged, so they cannot undo the clipboard copy or
            // the activity already started.
            try {
                val tracker = AnalyticsTracker.getInstance(context)
                tracker.sendEvent("DOWNLOAD_IMAGE_PRODUCT", tracker.buildEventProperties(analyticsMap), true)
            } catch (ex: java.lang.Exception) {
                AnalyticsErrorReporter.logException(ex)
            }
        }
}
