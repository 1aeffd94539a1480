package app.catalog.data

import com.melvevia.client.remote.NetworkService

/**
 * Holds the network service for address calls; it has no members of its own.
 */
class AddressRemoteSource(val networkService: NetworkService)
