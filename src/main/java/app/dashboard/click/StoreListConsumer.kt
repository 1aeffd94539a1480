/*
 * Casts each emitted value to a list of DashboardStoreDetailsResponse and posts it to
 * storeDetailsList.
 */
package app.dashboard.click

import io.reactivex.functions.Consumer

class StoreListConsumer<T>(private val viewModel: DashboardFragmentViewModel) : Consumer<T> {
    override fun accept(storesDetail: T) {
        viewModel.storeDetailsList.postValue(storesDetail as List<com.melvevia.client.remote.response.dashboard.DashboardStoreDetailsResponse>)
    }
}
