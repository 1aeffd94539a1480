/*
 * Builds CollectionCatalogsViewModel on demand through a no-argument function type. Every instance
 * shares the scheduler, disposables, error mapper, feed source, preferences and impression
 * repository given to this provider.
 */
package app.factory

import app.catalog.data.CatalogImpressionRepository
import app.catalog.data.FeedRemoteSource
import app.catalog.data.StorePreferencesRepository
import app.collections.CollectionCatalogsViewModel
import app.core.bundle.UiUtils
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * Collections feed viewmodel.
 */
class FeedProvider(
    private val scheduler: SchedulerProvider,
    private val disposables: CompositeDisposable,
    private val errorMapper: NetworkErrorMapper,
    private val feedRemoteSource: FeedRemoteSource,
    private val storePreferences: StorePreferencesRepository,
    private val impressionRepository: CatalogImpressionRepository
) : () -> CollectionCatalogsViewModel {
    /**
     * Each call gives the view model a new empty ArrayList for allCatalogs and calls
     * createCheckedSubject again for the paginator. The named arguments collectionsFeedRespository
     * and impressionRepositry must keep their spelling to match the constructor.
     */
    override fun invoke(): CollectionCatalogsViewModel = CollectionCatalogsViewModel(
        schedulerProvider = scheduler,
        compositeDisposable = disposables,
        networkHelper = errorMapper,
        collectionsFeedRespository = feedRemoteSource,
        userRepository = storePreferences,
        impressionRepositry = impressionRepository,
        allCatalogs = ArrayList(),
        paginator = UiUtils.createCheckedSubject("PublishProcessor.create()")
    )
}
