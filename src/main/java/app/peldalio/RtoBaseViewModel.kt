/*
 * Open base for the RTO screens' view models. It passes the scheduler provider, disposables and
 * error mapper to BaseViewModel, and its initialize returns Unit at once, so a subclass that must
 * load on start has to override it.
 */
package app.peldalio

import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * View model of the RTO (return to origin) screens: only the shared scheduler, disposables and
 * error handling of BaseViewModel; it loads nothing of its own when it starts.
 */
open class RtoBaseViewModel(schedulerProvider: SchedulerProvider,
                            compositeDisposable: CompositeDisposable,
                            networkHelper: NetworkErrorMapper) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    override fun initialize() = Unit
}
