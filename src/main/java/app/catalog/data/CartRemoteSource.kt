/*
 * Holds a NetworkService for cart calls and adds no methods of its own.
 */
package app.catalog.data

import com.melvevia.client.remote.NetworkService

class CartRemoteSource(val networkService: NetworkService)
