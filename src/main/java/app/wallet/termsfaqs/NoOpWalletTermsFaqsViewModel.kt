/*
 * View model that takes the base constructor dependencies but does no setup; its initialize step
 * does nothing and it exposes no data.
 */
package app.wallet.termsfaqs

import app.ui.base.BaseViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable as b

class NoOpWalletTermsFaqsViewModel(schedulerProvider: SchedulerProvider,
    compositeDisposable: b,
    networkHelper: NetworkErrorMapper) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    override fun initialize() {
    }
}
