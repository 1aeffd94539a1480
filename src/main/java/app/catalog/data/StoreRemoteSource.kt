package app.catalog.data

import com.melvevia.client.remote.NetworkService

/**
 * Holds the network service for store calls; it has no members of its own.
 */
class StoreRemoteSource(val networkService: NetworkService)
