/*
 * Builds a new WebViewPresenter on every invoke from the scheduler provider, CompositeDisposable
 * and NetworkErrorMapper it was constructed with.
 */
package app.factory

import app.network2.NetworkErrorMapper
import app.webview.WebViewPresenter
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Lambda

class BetaFactory(val dataSource: SchedulerProvider,
                  val disposables: CompositeDisposable,
                  val session: NetworkErrorMapper) : Lambda<WebViewPresenter>(0), Function0<WebViewPresenter> {
    override fun invoke(): WebViewPresenter {
        // Each presenter gets the same three references, never fresh ones.
        return WebViewPresenter(dataSource, disposables, session)
    }
}
