package app.feedback

import app.catalog.data.StorePreferencesRepository
import com.melvevia.client.remote.NetworkService

/**
 * Holds the NetworkService; userRepository is a constructor parameter only, not kept as a
 * property.
 */
class FeedbackApiClient  constructor(val networkService: NetworkService,
                                                     userRepository: StorePreferencesRepository) {
    /** The invite-referral popup to show the store for a referral code. */
    fun getInviteReferralPopupDetails(storeId: Long, referralCode: String) =
        networkService.doGetInviteReferralPopupDetails(storeId, referralCode)
}
