/*
 * Creates a SimpleViewModel on each invoke from the three base dependencies alone, with no
 * repository.
 */
package app.factory

import app.network2.NetworkErrorMapper
import app.order.options.SimpleViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Lambda

class EpsilonTwoFactory(val dataSource: SchedulerProvider,
                        val disposables: CompositeDisposable,
                        val session: NetworkErrorMapper) : Lambda<SimpleViewModel>(0), Function0<SimpleViewModel> {
    override fun invoke(): SimpleViewModel {
        // A new instance is made per call, and only the injected references are shared.
        return SimpleViewModel(dataSource, disposables, session)
    }
}
