/*
 * Holds a NetworkService for support calls and adds no methods of its own.
 */
package app.catalog.data

import com.melvevia.client.remote.NetworkService

class SupportRemoteSource(val networkService: NetworkService)
