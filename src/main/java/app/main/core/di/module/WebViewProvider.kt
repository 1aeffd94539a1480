/*
 * Function object that builds a WebViewPresenter from the scheduler provider, disposable container
 * and error mapper captured when it was made. Every presenter it returns holds the same
 * CompositeDisposable, so disposing that container affects all of them.
 */
package app.main.core.di.module

import app.network2.NetworkErrorMapper
import app.webview.WebViewPresenter
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * Creates the web view screen's view model for its ViewModelFactory. Each call makes a new
 * instance that shares the disposables.
 */
class WebViewProvider(
    private val scheduler: SchedulerProvider,
    private val disposables: CompositeDisposable,
    private val errorMapper: NetworkErrorMapper
) : () -> WebViewPresenter {
    override fun invoke(): WebViewPresenter = WebViewPresenter(scheduler, disposables, errorMapper)
}
