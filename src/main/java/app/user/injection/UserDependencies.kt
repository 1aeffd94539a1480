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
}
