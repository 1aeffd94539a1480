/*
 * Returns a new ProductCollectionViewModel on each call from six held dependencies and a new
 * PublishProcessor.
 */
package app.factory

import app.catalog.data.NotificationRepository
import app.catalog.data.ProductRepository
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.productcollection.ProductCollectionViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor

class ProfileEditFactory(
    val store: SchedulerProvider,
    val scheduler: CompositeDisposable,
    val analytics: NetworkErrorMapper,
    val config: StorePreferencesRepository,
    val policy: NotificationRepository,
    val validator: ProductRepository
) : () -> ProductCollectionViewModel {
    /**
     * The processor is created per call, so each instance gets its own; the NotificationRepository
     * held as policy comes before the ProductRepository held as validator, matching the
     * constructor's positional order.
     */
    override fun invoke() = ProductCollectionViewModel(
        store,
        scheduler,
        analytics,
        config,
        policy,
        validator,
        PublishProcessor.create()
    )
}
