/*
 * Passes its scheduler provider, disposable container and error mapper to BaseViewModel and adds
 * nothing else; its initialize hook does nothing.
 */
package app.storetype.ui

import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class StoreTypeBaseViewModel constructor(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    override fun initialize() {

    }
}
