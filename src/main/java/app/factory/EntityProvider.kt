/*
 * Acts as a no-argument factory for CollageHomeViewModel. Every view model it builds shares the
 * scheduler, disposables, error mapper, profile source and preferences held here.
 */
package app.factory

import app.catalog.data.ProfileRemoteSource
import app.catalog.data.StorePreferencesRepository
import app.collage.creator.CollageHomeViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * Collage home viewmodel.
 */
class EntityProvider(
    private val scheduler: SchedulerProvider,
    private val disposables: CompositeDisposable,
    private val errorMapper: NetworkErrorMapper,
    private val profileRemoteSource: ProfileRemoteSource,
    private val storePreferences: StorePreferencesRepository
) : () -> CollageHomeViewModel {
    /**
     * The argument names here are scheduler, disposables and errorMapper rather than the
     * schedulerProvider-style names, and they must match this constructor as written.
     */
    override fun invoke(): CollageHomeViewModel = CollageHomeViewModel(
        scheduler = scheduler,
        disposables = disposables,
        errorMapper = errorMapper,
        profileRemoteSource = profileRemoteSource,
        storePreferences = storePreferences
    )
}
