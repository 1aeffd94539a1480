/*
 * Rx consumer that casts each emitted value to a list of AnalyticsMetric and posts it to
 * analyticsMetrics.
 */
package app.dashboard.click

import io.reactivex.functions.Consumer

class BannerListConsumer<T>(private val viewModel: DashboardFragmentViewModel) : Consumer<T> {
    override fun accept(banners: T) {
        viewModel.analyticsMetrics.postValue(banners as List<com.melvevia.client.remote.response.dashboard.AnalyticsMetric>)
    }
}
