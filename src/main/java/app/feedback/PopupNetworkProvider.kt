/*
 * Passes a rating-and-feedback request straight to NetworkService and returns its reactive result,
 * which MainFeedPopupViewModel subscribes to on an IO scheduler.
 */
package app.feedback

import app.catalog.data.StorePreferencesRepository
import com.melvevia.client.remote.NetworkService
import com.melvevia.client.remote.request.PlayStoreRatingAndFeedBackRequest

class PopupNetworkProvider(private val networkService: NetworkService,
                           userRepository: StorePreferencesRepository
) {
    fun submitPlayStoreRatingAndFeedback(request: PlayStoreRatingAndFeedBackRequest) =
            networkService.submitPlayStoreRatingAndFeedback(request)
}
