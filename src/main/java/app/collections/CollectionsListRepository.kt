/*
 * Holds the network service that the view model calls to fetch collection pages.
 */
package app.collections

import com.melvevia.client.remote.NetworkService

class CollectionsListRepository(val networkService: NetworkService)
