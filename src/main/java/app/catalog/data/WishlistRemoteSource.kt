/*
 * Holds a NetworkService for wishlist calls and adds no methods of its own.
 */
package app.catalog.data

import com.melvevia.client.remote.NetworkService

class WishlistRemoteSource(val networkService: NetworkService)
