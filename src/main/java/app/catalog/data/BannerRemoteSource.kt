/*
 * Holds a NetworkService for banner calls and adds no methods of its own.
 */
package app.catalog.data

import com.melvevia.client.remote.NetworkService

class BannerRemoteSource(val networkService: NetworkService)
