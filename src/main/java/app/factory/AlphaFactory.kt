/*
 * A zero-argument function that builds a new CollageBaseViewModel from its three stored
 * dependencies each time it is invoked.
 */
package app.factory

import app.collage.creator.CollageBaseViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Lambda

/**
 * The arity 0 given to Lambda matches Function0, so invoke takes no arguments.
 */
class AlphaFactory(val dataSource: SchedulerProvider,
                   val disposables: CompositeDisposable,
                   val session: NetworkErrorMapper) : Lambda<CollageBaseViewModel>(0), Function0<CollageBaseViewModel> {
    override fun invoke(): CollageBaseViewModel {
        return CollageBaseViewModel(dataSource, disposables, session)
    }

}
