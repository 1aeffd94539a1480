/*
 * Holds a NetworkService for location calls and adds no methods of its own.
 */
package app.catalog.data

import com.melvevia.client.remote.NetworkService

class LocationRemoteSource(val networkService: NetworkService)
