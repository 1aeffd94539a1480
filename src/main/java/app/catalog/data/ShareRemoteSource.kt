/*
 * Holds a NetworkService for share calls and adds no methods of its own.
 */
package app.catalog.data

import com.melvevia.client.remote.NetworkService

class ShareRemoteSource(val networkService: NetworkService)
