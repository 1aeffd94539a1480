/*
 * Holds the NetworkService that RatingOrderFetchMapper calls for order feedback pages.
 */
package app.rating.order

import com.melvevia.client.remote.NetworkService

class RatingOrderNetwork public constructor(val networkService: NetworkService) {
}
