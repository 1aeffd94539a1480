/*
 * Supplies TeldeLioBaseViewModel objects from three dependencies: a SchedulerProvider, a
 * CompositeDisposable, and a NetworkErrorMapper held in a field named session.
 */
package app.factory

import app.network2.NetworkErrorMapper
import app.ui.listeners.TeldeLioBaseViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Lambda

/**
 * Zero-argument factory for TeldeLioBaseViewModel; each invoke builds a new instance.
 */
class TauFactory(val dataSource: SchedulerProvider,
                 val disposables: CompositeDisposable,
                 val session: NetworkErrorMapper) : Lambda<TeldeLioBaseViewModel>(0), Function0<TeldeLioBaseViewModel> {
    override fun invoke(): TeldeLioBaseViewModel {
        // All instances from one factory share these three references.
        return TeldeLioBaseViewModel(dataSource, disposables, session)
    }
}
