/*
 * Builds CollectionsViewModel on demand through a no-argument function type. Every view model it
 * builds shares the scheduler, disposables container, error mapper, collections list source and
 * preferences given to this provider.
 */
package app.factory

import app.catalog.data.StorePreferencesRepository
import app.collections.CollectionsListRepository
import app.collections.CollectionsViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

/**
 * Collections viewmodel factory.
 */
class CatalogProvider(
    private val scheduler: SchedulerProvider,
    private val disposables: CompositeDisposable,
    private val errorMapper: NetworkErrorMapper,
    private val collectionsListRepository: CollectionsListRepository,
    private val storePreferences: StorePreferencesRepository
) : () -> CollectionsViewModel {
    /**
     * Each call gives the new view model its own empty ArrayList for allCollections and a freshly
     * created PublishSubject for paginator, so neither carries over between instances.
     */
    override fun invoke(): CollectionsViewModel = CollectionsViewModel(
        schedulerProvider = scheduler,
        compositeDisposable = disposables,
        networkHelper = errorMapper,
        collectionsListRepository = collectionsListRepository,
        userRepository = storePreferences,
        allCollections = ArrayList(),
        paginator = PublishSubject.create()
    )
}
