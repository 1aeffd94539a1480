package app.catalog.data

import com.melvevia.client.remote.NetworkService

/**
 * Holds the network service for feedback requests.
 */
class FeedbackRepository(private val networkService: NetworkService) {
}
