/*
 * Backs one credit-history row for CreditHistoryViewHolder, which observes its dataLiveData. All
 * behaviour comes from ListItemViewModel, which receives the schedulers, disposable container and
 * network error mapper passed in here.
 */
package app.dorralio.ui

import app.ui.base.ListItemViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.wallet.DateWalletTransactionHistory
import io.reactivex.disposables.CompositeDisposable

class CreditHistoryViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper
) : ListItemViewModel<DateWalletTransactionHistory>(
        schedulerProvider = schedulerProvider,
        compositeDisposable = compositeDisposable,
        networkHelper = networkHelper
    ) {

    override fun initialize() {
    }
}
