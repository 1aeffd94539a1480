package app.catalog.data

import com.melvevia.client.remote.NetworkService
import com.melvevia.client.remote.request.PriceFilter
import com.melvevia.client.remote.response.GeneralResponse
import com.melvevia.client.remote.response.LeafCategoryFeedListResponse
import com.ixneto.catalogs.IxbeTixCategory
import io.reactivex.Single

/**
 * Holds the network service for shipping requests.
 * It is also the leaf category feed's repository (CategoryFeedViewModel's
 * leafCategoryFilterCatalogueFeedRepository): each page comes wrapped in a one-item list, as the
 * view model reads responses[0].
 */
class ShippingRepository (private val networkService: NetworkService) {

    fun fetchLeafCategoryFeed(storeId: Long, subCategoryId: Long, categoryId: Long, leafCategoryId: Long,
                              limit: Int, paginationKey: Long, clientLocalOffset: Int): Single<List<LeafCategoryFeedListResponse>> =
        networkService.doGetLeafCategoryFeed(storeId, categoryId, subCategoryId, leafCategoryId, limit, paginationKey, clientLocalOffset)
            .map { listOf(it) }

    /** The same page with the sort, the rating range and the price ranges the user chose. */
    fun fetchFilteredLeafCategoryFeed(storeId: Long, subCategoryId: Long, categoryId: Long, leafCategoryId: Long,
                                      limit: Int, sortType: String?, paginationKey: Long, clientLocalOffset: Int,
                                      minRating: Int?, maxRating: Int?, priceFilters: List<PriceFilter>): Single<List<LeafCategoryFeedListResponse>> =
        networkService.doGetFilteredLeafCategoryFeed(storeId, categoryId, subCategoryId, leafCategoryId, limit, sortType,
            paginationKey, clientLocalOffset, minRating, maxRating, priceFilters)
            .map { listOf(it) }

    fun fetchCategoryHierarchy(): Single<List<IxbeTixCategory>> = networkService.doGetCategoryHierarchyList()

    fun recordCftTileClicked(imageId: String): Single<GeneralResponse> = networkService.doRecordCftTileClick(imageId)
}
