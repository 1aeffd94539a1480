/*
 * Holder exposing the NetworkService that OrderCountViewModel uses to fetch order counts.
 */
package app.ordercount

import com.melvevia.client.remote.NetworkService

class OrderCountNetwork(
    val networkService: NetworkService
)
