/*
 * Wraps NetworkService calls for catalog products, cart additions, out-of-stock requests and
 * catalog sharing, filling in the store id, website flag and margin from stored preferences. The
 * service's own return values are passed back unchanged. Nothing is cached here, so each
 * preference is read at call time.
 */
package app.catalog.data

import android.content.Context
import app.util.AppPreferences
import com.melvevia.client.remote.NetworkService
import com.melvevia.client.remote.request.ShareCatalogRequest
import com.ixneto.CartProductVariantAddedResponse
import com.ixneto.ProductVariantBody
import com.ixneto.catalogProducts.CatalogProduct
import io.reactivex.Single
import com.google.gson.JsonObject

class ProductRepository(val networkService: NetworkService, val userPreferences: AppPreferences) {


    /**
     * Uses the stored store id, which is 0 when none was saved, so the !! does not throw.
     */
    fun getCatalogProduct(productId: Long): Single<CatalogProduct> {
        return networkService.getCatalogProducts(storeId!!, productId)
    }

    /**
     * Read from preferences on each access, so a store id saved later is seen by the next call.
     */
    val storeId: Long?
        get() = userPreferences.preferences.getLong("storeId", 0)


    fun addProductVariant(
        productId: Long,
        productVariantBody: ProductVariantBody,
        isBusiness: Boolean
    ): Single<CartProductVariantAddedResponse> {
        return networkService.postProductVariant(
            productId,
            productVariantBody,
            isBusiness
        )
    }

    fun addNonVariantProduct(
        productId: Long,
        nonVariantProductBody: ProductVariantBody,
        isBusiness: Boolean
    ): Single<CartProductVariantAddedResponse> {
        return networkService.orderNonVariantProduct(productId, nonVariantProductBody, isBusiness)
    }

    fun requestOosProduct(
        storeId: Long, productVariantId: Long, quantity: Long,
        listofImages: Long? = null
    ) = networkService.requestOOSProduct(storeId, productVariantId, quantity, null)

     /**
      * Uses the storeId passed in, not the stored one.
      */
     fun shareCatalog(
        storeId: Long,
        shareCatalogBody: ShareCatalogRequest
    ): Single<JsonObject> {
        // The website flag is false when this preference was never set.
        val website = userPreferences.preferences.getBoolean(
            "WEBSITELINKPREFRENCE",
            false
        )
        return networkService.getShareCatalog(
            storeId,
            website,
            shareCatalogBody
        )
    }

    /**
     * Reads through an AppPreferences instance for the given context instead of userPreferences,
     * and returns 0 when no default margin is saved.
     */
    fun getDefaultMarginPercent(appContext: Context): Int {
        return AppPreferences.getInstance(appContext).preferences
            .getInt("DEFAULT_MARGIN_PERCENT", 0)
    }

    /** Asks to be told when a sold-out product is back. */
    fun requestOosNotification(userId: Long, catalogueId: Long, productId: Long) =
        networkService.requestOosNotification(userId, catalogueId, productId)
}
