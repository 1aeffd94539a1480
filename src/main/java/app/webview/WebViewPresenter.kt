/*
 * A view model that hands its scheduler provider, disposable container and network error mapper to
 * BaseViewModel and adds no behaviour of its own.
 */
package app.webview

import app.ui.base.BaseViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class WebViewPresenter(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {
    override fun initialize() {

    }
}
