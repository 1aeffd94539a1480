/*
 * Holds a NetworkService for review calls and adds no methods of its own.
 */
package app.catalog.data

import com.melvevia.client.remote.NetworkService

class ReviewRemoteSource(val networkService: NetworkService)
