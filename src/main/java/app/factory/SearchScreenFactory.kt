/*
 * Zero-argument function that builds an RtoBaseViewModel from just the scheduler provider,
 * disposable and error mapper.
 */
package app.factory

import app.network2.NetworkErrorMapper
import app.peldalio.RtoBaseViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Lambda

class SearchScreenFactory(
    private val schedulerProvider: SchedulerProvider,
    private val compositeDisposable: CompositeDisposable,
    private val eventBus: NetworkErrorMapper
) : Lambda<RtoBaseViewModel>(0), () -> RtoBaseViewModel {
    /**
     * Each call creates a new model sharing these three instances.
     */
    override fun invoke(): RtoBaseViewModel {
        return RtoBaseViewModel(schedulerProvider, compositeDisposable, eventBus)
    }
}
