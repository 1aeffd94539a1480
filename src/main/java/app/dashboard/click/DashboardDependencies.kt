/*
 * Groups a NetworkService and an AppPreferences instance into one object with two read-only
 * properties.
 */
package app.dashboard.click

import app.util.AppPreferences
import com.melvevia.client.remote.NetworkService

class DashboardDependencies(
    val networkService: NetworkService,
    val sharedPreferencesManager: AppPreferences
)
