/*
 * Holds a NetworkService for order calls and adds no methods of its own.
 */
package app.catalog.data

import com.melvevia.client.remote.NetworkService

class OrderRemoteSource(val networkService: NetworkService)
