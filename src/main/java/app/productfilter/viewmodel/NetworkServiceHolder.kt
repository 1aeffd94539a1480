package app.productfilter.viewmodel

import com.melvevia.client.remote.NetworkService

/**
 * Holds the networkService used by the product filter screen.
 */
class NetworkServiceHolder(val networkService: NetworkService)
