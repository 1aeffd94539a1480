/*
 * Splits the single WalletTransactionHistory held in ListItemViewModel's dataLiveData into two
 * streams: its date as a Long and its per-date transaction list. Both streams come from
 * Transformations.map, so they recompute whenever dataLiveData changes and only while something
 * observes them.
 */
package app.dorralio.ui

import androidx.arch.core.util.Function
import androidx.lifecycle.Transformations
import app.network2.NetworkErrorMapper
import app.ui.base.ListItemViewModel
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.wallet.DateWalletTransactionHistory
import com.ixneto.wallet.WalletTransactionHistory
import io.reactivex.disposables.CompositeDisposable

class DorraLioRowViewModel(schedulerProvider: SchedulerProvider,
                                compositeDisposable: CompositeDisposable,
                                networkHelper: NetworkErrorMapper)
    : ListItemViewModel<WalletTransactionHistory>(schedulerProvider, compositeDisposable, networkHelper){

    val dateLiveData = Transformations.map(dataLiveData, DorraLioRowViewModel.DateMapper)
    val transactionHistoryLiveData = Transformations.map(dataLiveData, DorraLioRowViewModel.TransactionHistoryMapper)
    override fun initialize() {
    }

    object DateMapper : Function<WalletTransactionHistory, Long> {
        override fun apply(input: WalletTransactionHistory): Long {
            // A null date throws NullPointerException inside the map, on the main thread where
            // LiveData dispatches.
            return input.date!!
        }
    }

    object TransactionHistoryMapper : Function<WalletTransactionHistory, List<DateWalletTransactionHistory>>  {
        override fun apply(input: WalletTransactionHistory): List<DateWalletTransactionHistory> {
            // A null transaction list throws in the same way as a null date.
            return input.transactionHistory!!
        }
    }


}
