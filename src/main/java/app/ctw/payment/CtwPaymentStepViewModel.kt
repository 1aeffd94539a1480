/*
 * Passes the scheduler provider, disposable container and error mapper straight to BaseViewModel
 * and adds nothing of its own.
 */
package app.ctw.payment

import app.ui.base.BaseViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * Bare view model: initialize does nothing and no LiveData is exposed.
 */
class CtwPaymentStepViewModel(schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable, networkHelper: NetworkErrorMapper):
    BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {
    /**
     * Nothing is requested at start.
     */
    override fun initialize() {
    }
}
