package app.catalog.data

import com.ixneto.bulkorder.BulkOrderRequest
import com.melvevia.client.remote.NetworkService

/**
 * Holds the network service for review and bulk-order requests.
 */
class ReviewRepository (private val networkService: NetworkService)
{

    /** A bulk order of a catalog (BulkOrderViewModel holds this repository). */
    fun requestBulkOrder(request: BulkOrderRequest, storeId: Long, catalogId: Long) =
        networkService.requestBulkOrder(storeId, catalogId, request)
}
