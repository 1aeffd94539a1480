package app.catalog.data

import com.melvevia.client.remote.NetworkService

/**
 * Holds the network service for store requests.
 */
class StoreRepository (private val networkService: NetworkService) {
}
