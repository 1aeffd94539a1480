package app.catalog.data

import com.melvevia.client.remote.NetworkService

/**
 * Holds the network service for leaf category requests.
 */
class LeafCategoryRepository (private val networkService: NetworkService) {
}
