/*
 * Builds a RatingOrderListViewModel on each invoke from five captured dependencies plus a
 * PublishProcessor created per call; the RatingOrderNetwork, held as queue, goes fourth.
 */
package app.factory

import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.rating.order.RatingOrderListViewModel
import app.rating.order.RatingOrderNetwork
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable as b
import io.reactivex.processors.PublishProcessor

internal class TimelineProvider(
    private val config: SchedulerProvider,
    private val disposables: b,
    private val store: NetworkErrorMapper,
    private val queue: RatingOrderNetwork,
    private val settings: StorePreferencesRepository
) : Function0<RatingOrderListViewModel> {
    override fun invoke(): RatingOrderListViewModel {
        // A fresh processor per call means no two view models share it; the captured
        // CompositeDisposable is shared by all.
        return RatingOrderListViewModel(
            config,
            disposables,
            store,
            queue,
            settings,
            PublishProcessor.create()
        )
    }
}
