package app.user.injection

import app.catalog.data.StorePreferencesRepository
import com.melvevia.client.remote.NetworkService

/**
 * Holds the network service and store preferences repository so callers receive both together.
 */
class UserDependencies(
    val networkService: NetworkService,
    val userRepository: StorePreferencesRepository
) {
    fun getWalletRewardsPopup(storeId: Long, lastSeen: Long) = networkService.getWalletRewardsPopup(storeId, lastSeen)

    /** Keeps the amount of the credits about to expire, as the wallet popup reported it. */
    fun setCredits(amount: String) {
        userRepository.userPreferences.putString("EXPIRING_CREDITS_AMOUNT", amount)
    }
}
