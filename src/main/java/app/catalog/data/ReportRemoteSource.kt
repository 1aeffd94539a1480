package app.catalog.data

import com.melvevia.client.remote.NetworkService

/**
 * Holds the network service for report calls; it has no members of its own.
 */
class ReportRemoteSource(val networkService: NetworkService)
