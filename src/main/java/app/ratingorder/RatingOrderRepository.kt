/*
 * Exposes the network service so the rating order view model can request feedback lists through
 * it.
 */
package app.ratingorder

import com.melvevia.client.remote.NetworkService

class RatingOrderRepository(val networkService: NetworkService) {
}
