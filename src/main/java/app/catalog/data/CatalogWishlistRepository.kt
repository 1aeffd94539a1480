package app.catalog.data

import android.content.Context
import app.util.AppPreferences
import com.melvevia.client.remote.NetworkService
import com.melvevia.client.remote.request.CatalogAddToWishListRequest
import com.melvevia.client.remote.request.ShareCatalogRequest
import com.melvevia.client.remote.response.GeneralResponse
import com.ixneto.catalogs.IxbeTixCategory
import com.ixneto.filters.Filter
import io.reactivex.Single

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

    /**
     * One page of the popular catalogs feed, wrapped in a one-item list as the feed's view model
     * reads it (response[0]).
     */
    fun getAllPopularCatalogs(storeId: Long, limit: Int, paginationKey: Long, clientOffset: Int): Single<List<Any>> =
        networkService.doGetPopularCatalogs(storeId, limit, paginationKey, clientOffset).map { listOf<Any>(it) }

    /** The same page with the user's filter applied. */
    fun getPopularCatalogs(storeId: Long, limit: Int, paginationKey: Long, clientOffset: Int, filter: Filter?): Single<List<Any>> =
        networkService.doGetFilteredPopularCatalogs(storeId, limit, paginationKey, clientOffset, (filter ?: Filter()).toQueryMap(), filter ?: Filter())
            .map { listOf<Any>(it) }

    /** The category tiles shown above the feed. */
    val categoryHierarchyList: Single<List<IxbeTixCategory>> get() = networkService.doGetCategoryHierarchyList()

    /** Records a click on a CFT tile image. */
    fun postCTFTilesClicked(imageId: String): Single<GeneralResponse> = networkService.doRecordCftTileClick(imageId)

    /** The share text and media of a video catalog. */
    fun getShareVideoCatalogInfo(catalogId: Long, params: ShareCatalogRequest) = networkService.getShareVideoCatalogInfo(catalogId, params)
}
