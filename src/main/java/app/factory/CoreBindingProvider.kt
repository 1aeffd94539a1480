/*
 * Acts as a no-argument factory for BusinessCardBaseViewModel, built from a scheduler, disposables
 * container and error mapper.
 */
package app.factory

import app.businesscard.ui.BusinessCardBaseViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * Binds BusinessCardBaseViewModel.
 */
class CoreBindingProvider(
    private val scheduler: SchedulerProvider,
    private val disposables: CompositeDisposable,
    private val errorMapper: NetworkErrorMapper
) : () -> BusinessCardBaseViewModel {
    /**
     * Each call makes a new instance that shares the one disposables container held here.
     */
    override fun invoke(): BusinessCardBaseViewModel {
        return BusinessCardBaseViewModel(
            schedulerProvider = scheduler,
            compositeDisposable = disposables,
            networkHelper = errorMapper
        )
    }
}
