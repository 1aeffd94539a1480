package app.ratingorderdetail

import com.melvevia.client.remote.NetworkService

/**
 * The rating detail screen's data source (RatingOrderDetailActivity builds it as its repository):
 * only the network service, which the view model and the screen call directly.
 */
class RatingOrderDetailAdapter(val networkService: NetworkService)
