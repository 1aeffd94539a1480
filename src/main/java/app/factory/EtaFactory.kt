/*
 * A Function0 that produces a new CollageViewModel with the stored scheduler provider, disposables
 * and error mapper each time.
 */
package app.factory

import app.collage.creator.CollageViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Lambda

class EtaFactory(val dataSource: SchedulerProvider,
                 val disposables: CompositeDisposable,
                 val session: NetworkErrorMapper) : Lambda<CollageViewModel>(0), Function0<CollageViewModel> {

    /**
     * Takes no arguments, as the zero arity given to Lambda declares.
     */
    override fun invoke(): CollageViewModel {
        return CollageViewModel(dataSource, disposables, session)
    }
}
