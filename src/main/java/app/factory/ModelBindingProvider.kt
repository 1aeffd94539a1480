package app.factory

import app.network2.NetworkErrorMapper
import app.dorralio.ui.DorraLioBaseViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * Binds DorraLio base viewmodel.
 */
class ModelBindingProvider(
    private val scheduler: SchedulerProvider,
    private val disposables: CompositeDisposable,
    private val errorMapper: NetworkErrorMapper
) : () -> DorraLioBaseViewModel {
    /**
     * Returns Any, so callers must cast to DorraLioBaseViewModel. Every call makes a new
     * instance that shares the one disposables container held here.
     */
    override fun invoke(): DorraLioBaseViewModel {
        return DorraLioBaseViewModel(
            schedulerProvider = scheduler,
            compositeDisposable = disposables,
            networkHelper = errorMapper
        )
    }
}
