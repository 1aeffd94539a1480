/*
 * Loads terms and FAQ entries: fetchTermsFaqs subscribes to the network call on the IO scheduler
 * and publishes through live data. Success posts a SUCCESS resource and then loading false;
 * failure posts loading false and passes the error to handleError.
 */
package app.wallet.termsfaqs

import androidx.lifecycle.MutableLiveData
import app.ui.base.BaseViewModel
import app.network2.NetworkErrorMapper
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import g.a.a.h.scheduler.SchedulerProvider
import com.melvevia.client.remote.response.WalletTermsFaqsResponse
import io.reactivex.disposables.CompositeDisposable as b
import io.reactivex.schedulers.Schedulers

class WalletTermsFaqsViewModel(schedulerProvider: SchedulerProvider,
    compositeDisposable: b,
    networkHelper: NetworkErrorMapper,
    val walletTermsFaqsRepository: WalletTermsFaqsRepository) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    var termsFaqsLiveData = MutableLiveData<Resource<List<WalletTermsFaqsResponse>>>()
    var loadingLiveData = MutableLiveData<Boolean>()

    override fun initialize() {
        loadingLiveData.postValue(false)
    }

    fun fetchTermsFaqs() {
        // Each call adds its own subscription to the shared disposable, so repeated calls can
        // overlap.
        compositeDisposable.add(walletTermsFaqsRepository.networkService.getTermsFaqsDetails()
                .subscribeOn(Schedulers.io())
                .subscribe({ response ->
                    termsFaqsLiveData.postValue(Resource(ResourceStatus.SUCCESS, response))
                    loadingLiveData.postValue(false)
                }, {
                    loadingLiveData.postValue(false)
                    handleError(it)
                }))
    }
}
