/*
 * Sends a wholesaler feed request to the network service by unpacking its store id, wholesaler id,
 * limit and pagination key as separate arguments.
 */
package app.catalog.data

import com.melvevia.client.remote.NetworkService
import com.melvevia.client.remote.request.WholesalerFeedFetchRequest

class LeafCategoryRepository (private val networkService: NetworkService) {

    /** One page of a wholesaler's catalogs. */
    fun getWholesalerFeed(request: WholesalerFeedFetchRequest) =
        networkService.getWholesalerFeed(request.storeId, request.wholesalerId, request.limit, request.paginationKey)
}
