/*
 * Holds the NetworkService that WebsiteSettingsFVM uses to request category options.
 */
package app.dash.settings

import com.melvevia.client.remote.NetworkService

class DashCategoriesOptionRepository(val networkService: NetworkService)
