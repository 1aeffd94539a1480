package app.catalog.data

import com.melvevia.client.remote.NetworkService

/**
 * Holds the network service for order requests.
 */
class OrderRepository (private val networkService: NetworkService) {

    /** The weekly bonus: its targets and what the store has earned towards them. */
    fun getBonusTargets(storeId: String) = networkService.getBonusTargets(storeId)

    fun getBonusTrackingDetails(storeId: String) = networkService.getBonusTrackingDetails(storeId)
}
