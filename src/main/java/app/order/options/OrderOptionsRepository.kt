/*
 * Holds the NetworkService that the options view model calls for its requests.
 */
package app.order.options

import com.melvevia.client.remote.NetworkService

class OrderOptionsRepository(val networkService: NetworkService)
