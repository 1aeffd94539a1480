package app.catalog.data

import com.melvevia.client.remote.NetworkService

/**
 * Holds the network service for order requests.
 */
class OrderRepository (private val networkService: NetworkService) {
}
