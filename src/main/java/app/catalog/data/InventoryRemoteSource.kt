/*
 * Holds a NetworkService for inventory calls and adds no methods of its own.
 */
package app.catalog.data

import com.melvevia.client.remote.NetworkService

class InventoryRemoteSource(val networkService: NetworkService)
