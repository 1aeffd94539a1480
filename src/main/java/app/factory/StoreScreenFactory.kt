/*
 * Zero-argument function that builds a StoreViewModel from its held dependencies each time it is
 * invoked.
 */
package app.factory

import app.catalog.data.CatalogRepository
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.share.content.adapter.StoreViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Lambda

class StoreScreenFactory(
    private val schedulerProvider: SchedulerProvider,
    private val compositeDisposable: CompositeDisposable,
    private val eventBus: NetworkErrorMapper,
    private val catalogRepository: CatalogRepository,
    private val storePreferences: StorePreferencesRepository
) : Lambda<StoreViewModel>(0), () -> StoreViewModel {
    /**
     * StoreViewModel takes storePreferences before eventBus, the reverse of this factory's
     * parameter order, so that order has to be kept when editing the call.
     */
    override fun invoke(): StoreViewModel {
        return StoreViewModel(schedulerProvider, compositeDisposable, storePreferences, eventBus)
    }
}
