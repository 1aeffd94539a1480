package app.factory

import app.catalog.data.CatalogRepository
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.store.StoreViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Lambda

/**
 * Each invoke builds a new StoreViewModel from the held dependencies.
 */
class StoreScreenFactory(
    private val schedulerProvider: SchedulerProvider,
    private val compositeDisposable: CompositeDisposable,
    private val eventBus: NetworkErrorMapper,
    private val catalogRepository: CatalogRepository,
    private val storePreferences: StorePreferencesRepository
) : Lambda<Any>(0), () -> Any {
    /**
     * Returns a new instance on every call; nothing is cached.
     */
    override fun invoke(): Any {
        return StoreViewModel(schedulerProvider, compositeDisposable, eventBus, catalogRepository, storePreferences)
    }
}
