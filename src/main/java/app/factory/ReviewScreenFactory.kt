/*
 * Zero-argument function that builds a CollageImagesViewModel from the scheduler, disposable,
 * error mapper, store preferences and profile source it holds.
 */
package app.factory

import app.catalog.data.ProfileRemoteSource
import app.catalog.data.StorePreferencesRepository
import app.collage.creator.CollageImagesViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Lambda

class ReviewScreenFactory(
    private val schedulerProvider: SchedulerProvider,
    private val compositeDisposable: CompositeDisposable,
    private val eventBus: NetworkErrorMapper,
    private val storePreferences: StorePreferencesRepository,
    private val profileRepository: ProfileRemoteSource
) : Lambda<CollageImagesViewModel>(0), () -> CollageImagesViewModel {
    /**
     * Nothing is cached: each call gives a separate view model, and all of them receive the same
     * five dependency instances in this constructor order.
     */
    override fun invoke(): CollageImagesViewModel {
        return CollageImagesViewModel(schedulerProvider, compositeDisposable, eventBus, storePreferences, profileRepository)
    }
}
