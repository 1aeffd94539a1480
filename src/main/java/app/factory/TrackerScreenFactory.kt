/*
 * Zero-argument function that builds a GalleryViewModel from the scheduler, disposable, error
 * mapper and gallery repository it holds.
 */
package app.factory

import app.telrotia.ui2.GalleryRepository
import app.telrotia.ui2.GalleryViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Lambda

class TrackerScreenFactory(
    private val schedulerProvider: SchedulerProvider,
    private val compositeDisposable: CompositeDisposable,
    private val eventBus: NetworkErrorMapper,
    private val trackerFlow: GalleryRepository
) : Lambda<GalleryViewModel>(0), () -> GalleryViewModel {
    /**
     * A new model per call; the repository held as trackerFlow is passed last.
     */
    override fun invoke(): GalleryViewModel {
        return GalleryViewModel(schedulerProvider, compositeDisposable, eventBus, trackerFlow)
    }
}
