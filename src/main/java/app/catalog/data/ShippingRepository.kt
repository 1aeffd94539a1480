package app.catalog.data

import com.melvevia.client.remote.NetworkService

/**
 * Holds the network service for shipping requests.
 */
class ShippingRepository (private val networkService: NetworkService) {
}
