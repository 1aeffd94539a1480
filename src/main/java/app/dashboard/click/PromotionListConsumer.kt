/*
 * Casts each emitted value to a list of DashboardTilesDetailsResponse and posts it to the view
 * model's dashboardTiles.
 */
package app.dashboard.click

import io.reactivex.functions.Consumer

class PromotionListConsumer<T>(private val viewModel: DashboardFragmentViewModel) : Consumer<T> {
    override fun accept(promotions: T) {
        viewModel.dashboardTiles.postValue(promotions as List<com.melvevia.client.remote.response.dashboard.DashboardTilesDetailsResponse>)
    }
}
