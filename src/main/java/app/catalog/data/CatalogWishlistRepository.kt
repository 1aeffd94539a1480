package app.catalog.data

import android.content.Context
import app.util.AppPreferences
import com.melvevia.client.remote.NetworkService
import com.melvevia.client.remote.request.CatalogAddToWishListRequest
import com.melvevia.client.remote.request.ShareCatalogRequest

/**
 * Wishlist and share requests for catalogs, keyed by store or buyer.
 */
class CatalogWishlistRepository (val networkService: NetworkService, val userPreferences: AppPreferences) {

    fun addCatalogToWishlist(storeId: String, catalogInfo: CatalogAddToWishListRequest) = networkService.doAddCatalogToWishlist(storeId,catalogInfo)
    fun removeCatalogFromWishlist(storeId: String, catalogId: String) = networkService.doDeleteCatalogFromWishlist(storeId, catalogId)
    /**
     * Reads from the preferences instance for the context given, not from userPreferences.
     */
    fun getDefaultMarginPercent(context: Context) = AppPreferences.getInstance(context).preferences.getInt("DEFAULT_MARGIN_PERCENT", 0)

    /**
     * The website link preference is read at call time and sent along with the share request.
     */
    fun getShareCatalog(buyerId: Long,shareCatalogRequest:ShareCatalogRequest) = networkService.getShareCatalog(buyerId,userPreferences.getBoolean("WEBSITELINKPREFRENCE"),shareCatalogRequest)
}
