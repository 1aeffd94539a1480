package app.catalog.data

import com.melvevia.client.remote.NetworkService

/**
 * Holds the network service for profile calls; it has no members of its own.
 */
class ProfileRemoteSource(
    val networkService: NetworkService
)
