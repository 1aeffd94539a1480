/*
 * Only wraps a NetworkService; ReviewsViewModel calls getReviewsForCatalog through this field
 * directly.
 */
package g.a.a.a.reviews

import com.melvevia.client.remote.NetworkService

class ReviewRepository(val networkService: NetworkService) {
}
