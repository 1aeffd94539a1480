/*
 * Per-row view model whose response stream carries the base class's data stream unchanged;
 * initialize does nothing.
 */
package app.wallet.termsfaqs

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.ui.base.ListItemViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import com.melvevia.client.remote.response.WalletTermsFaqsResponse
import io.reactivex.disposables.CompositeDisposable as b

class WalletTermsFaqsItemViewModel(schedulerProvider: SchedulerProvider,
    compositeDisposable: b,
    networkHelper: NetworkErrorMapper) : ListItemViewModel<WalletTermsFaqsResponse>(schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * The identity mapping passes each value through as it is.
     */
    val responseLiveData: LiveData<WalletTermsFaqsResponse> = Transformations.map(dataLiveData) { it }

    override fun initialize() {
    }
}
