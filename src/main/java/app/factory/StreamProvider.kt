/*
 * Builds a RatingOrderDetailViewModel on each invoke from five captured dependencies plus a
 * PublishProcessor created per call.
 */
package app.factory

import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ratingorderdetail.RatingOrderDetailAdapter
import app.ratingorderdetail.RatingOrderDetailViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable as b
import io.reactivex.processors.PublishProcessor

internal class StreamProvider(
    private val config: SchedulerProvider,
    private val disposables: b,
    private val store: NetworkErrorMapper,
    private val adapter: RatingOrderDetailAdapter,
    private val settings: StorePreferencesRepository
) : Function0<RatingOrderDetailViewModel> {
    override fun invoke(): RatingOrderDetailViewModel {
        // The processor is made inside invoke, so each view model gets its own, while the
        // CompositeDisposable, RatingOrderDetailAdapter and settings are shared by every instance.
        return RatingOrderDetailViewModel(
            config,
            disposables,
            store,
            adapter,
            settings,
            PublishProcessor.create()
        )
    }
}
