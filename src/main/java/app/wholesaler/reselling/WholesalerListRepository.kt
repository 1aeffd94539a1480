/*
 * Holds the NetworkService that the list view model calls directly.
 */
package app.wholesaler.reselling

import com.melvevia.client.remote.NetworkService

class WholesalerListRepository(val networkService: NetworkService)
