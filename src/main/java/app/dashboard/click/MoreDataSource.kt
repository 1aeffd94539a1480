/*
 * Reads two stored preferences, a store whitelist flag and a total order count, and returns each
 * wrapped in an Event, falling back to false or zero when unset.
 */
package app.dashboard.click

import app.util.AppPreferences
import app.ui.decor.Event
import com.melvevia.client.remote.NetworkService

class MoreDataSource(private val networkService: NetworkService,
                     val preferenceHelper: AppPreferences) {
    fun isStoreWhitelisted(): Event<Boolean> {
        return Event(preferenceHelper.preferences.getBoolean("IS_STORE_WHITELISTED", false))
    }

    fun getTotalOrderCount(): Event<Long> {
        return Event(preferenceHelper.preferences.getLong("total_order_count", 0L))
    }

}
