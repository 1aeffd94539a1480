/*
 * Drives the return-pickup cancellation screen through three live data fields. fetchReasons loads
 * the cancellation reasons, and its consumers publish them to cancelReasonsLiveData and clear
 * loadingLiveData. processCancelRvpRequest sends the chosen reason and comments, and its consumers
 * report the outcome as true or false on cancelRequestLiveData. Both requests subscribe on the IO
 * scheduler and are held in the shared composite disposable.
 */
package app.garlavo.cancelrvp

import androidx.lifecycle.MutableLiveData
import com.melvevia.client.remote.request.CancelRVPRequest
import com.melvevia.client.remote.response.garlaVo.CancelRVPReasonsResponse
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import app.ui.decor.Resource
import io.reactivex.disposables.CompositeDisposable
import g.a.a.h.scheduler.SchedulerProvider

class CancelRvpViewModel(schedulerProvider: SchedulerProvider,
                         compositeDisposable: CompositeDisposable,
                         networkHelper: NetworkErrorMapper,
                         private val cancelOrderRVPRepository: CancelRvpRepository,
                         private val userRepository: StorePreferencesRepository) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * Set to true by initialize and set to false only by the reasons consumers; the cancel request
     * never changes it.
     */
    var loadingLiveData = MutableLiveData<Boolean>()
    var cancelReasonsLiveData = MutableLiveData<Resource<CancelRVPReasonsResponse>>()
    var cancelRequestLiveData = MutableLiveData<Boolean>()

    override fun initialize() {
        loadingLiveData.postValue(true)
    }

    /** Loads the reasons a return pickup can be cancelled for. */
    fun fetchReasons() {
        // No observeOn is applied, so the consumers can run off the main thread, which is why they
        // publish with postValue.
        compositeDisposable.add(
            cancelOrderRVPRepository.networkService.getRvpCancellationReasons()
                .subscribeOn(schedulerProvider.getIoScheduler())
                .subscribe(CancelRvpSuccessConsumer(this), CancelRvpErrorConsumer(this))
        )
    }

    /** Cancels the return pickup of the suborder for the chosen reason and comment. */
    fun processCancelRvpRequest(suborderId: Long, rvpCancellationReasonId: Long, comments: String) {
        compositeDisposable.add(
            cancelOrderRVPRepository.networkService.doCancelRvp(suborderId, CancelRVPRequest(rvpCancellationReasonId, comments))
                .subscribeOn(schedulerProvider.getIoScheduler())
                .subscribe(RvpStatusSuccessConsumer(this), RvpStatusErrorConsumer(this))
        )
    }
}
