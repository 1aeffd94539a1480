/*
 * Holds a NetworkService for catalog calls and adds no methods of its own.
 */
package app.catalog.data

import com.melvevia.client.remote.NetworkService

class CatalogRemoteSource(val networkService: NetworkService)
