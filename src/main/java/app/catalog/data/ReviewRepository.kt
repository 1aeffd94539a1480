package app.catalog.data

import com.melvevia.client.remote.NetworkService

/**
 * Holds the network service for review requests.
 */
class ReviewRepository (private val networkService: NetworkService)
{
}
