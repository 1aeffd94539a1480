package app.catalog.data

import com.melvevia.client.remote.NetworkService

/**
 * Holds the network service for feedback requests.
 */
class FeedbackRepository(private val networkService: NetworkService) {

    /** The store's business cards (BusinessCardViewModel calls this its businessCardRepository). */
    fun getBusinessCards(storeId: Long) = networkService.getBusinessCards(storeId)

    fun updateDefaultBusinessCard(storeId: Long, cardId: Long, isDefault: Boolean) =
        networkService.updateDefaultBusinessCard(storeId, cardId, isDefault)
}
