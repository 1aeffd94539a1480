/*
 * Builds a RatingOrderViewModel on each invoke from five captured dependencies plus a
 * PublishProcessor created per call; the RatingOrderRepository, held as encoder, goes fourth.
 */
package app.factory

import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ratingorder.RatingOrderRepository
import app.ratingorder.RatingOrderViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable as b
import io.reactivex.processors.PublishProcessor

internal class VideoPlayerProvider(
    private val config: SchedulerProvider,
    private val disposables: b,
    private val store: NetworkErrorMapper,
    private val encoder: RatingOrderRepository,
    private val settings: StorePreferencesRepository
) : Function0<RatingOrderViewModel> {
    override fun invoke(): RatingOrderViewModel {
        // Each view model gets its own new processor but the same CompositeDisposable and
        // repositories as every other instance built here.
        return RatingOrderViewModel(
            config,
            disposables,
            store,
            encoder,
            settings,
            PublishProcessor.create()
        )
    }
}
