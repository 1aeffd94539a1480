/*
 * Holds a NetworkService for feed calls and adds no methods of its own.
 */
package app.catalog.data

import com.melvevia.client.remote.NetworkService

class FeedRemoteSource(val networkService: NetworkService)
