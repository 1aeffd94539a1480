/*
 * Holds one NetworkService so it can be handed around as a single value.
 */
package app.catalog.data

import com.melvevia.client.remote.NetworkService

class NetworkServiceHolder(val networkService: NetworkService)
