/*
 * Zero-argument function that builds a SharedCatalogsViewModel from the held scheduler,
 * disposable, error mapper, payment source and two repositories.
 */
package app.factory

import app.catalog.data.CatalogImpressionRepository
import app.catalog.data.PaymentRemoteSource
import app.catalog.data.StorePreferencesRepository
import app.catalog.shared.SharedCatalogsViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import kotlin.jvm.internal.Lambda

class CartListFactory(
    private val schedulerProvider: SchedulerProvider,
    private val compositeDisposable: CompositeDisposable,
    private val eventBus: NetworkErrorMapper,
    private val cartSummaryRepository: PaymentRemoteSource,
    private val storePreferences: StorePreferencesRepository,
    private val catalogImpressionRepository: CatalogImpressionRepository
) : Lambda<SharedCatalogsViewModel>(0), () -> SharedCatalogsViewModel {
    /**
     * Each call makes a new view model with its own empty ArrayList and new PublishProcessor, so
     * list contents and events are not shared between models made here; the six injected
     * dependencies are the same instances every time.
     */
    override fun invoke(): SharedCatalogsViewModel {
        return SharedCatalogsViewModel(
            schedulerProvider,
            compositeDisposable,
            eventBus,
            cartSummaryRepository,
            storePreferences,
            catalogImpressionRepository,
            ArrayList(),
            PublishProcessor.create()
        )
    }
}
