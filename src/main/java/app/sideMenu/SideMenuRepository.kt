/*
 * Holds the network service and store preferences; the view models here send their requests
 * through its networkService.
 */
package app.sideMenu

import com.melvevia.client.remote.NetworkService
import app.catalog.data.StorePreferencesRepository

class SideMenuRepository(
        @JvmField val networkService: NetworkService,
        @JvmField val userRepository: StorePreferencesRepository
)
