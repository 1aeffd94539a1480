/*
 * Holds the return screen's state as LiveData, which the consumers in this package fill with
 * postValue. initialize() only turns the loader on. initialize(suborderId) starts the load chain,
 * and every network subscription joins compositeDisposable.
 */
package app.supplyorder.suborderreturn

import androidx.lifecycle.MutableLiveData
import app.ui.base.BaseViewModel
import app.garlavo.ReAttemptDeliveryUseCase
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplySuborder
import io.reactivex.disposables.CompositeDisposable

class SupplySuborderReturnViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    val garlaVoRepository: ReAttemptDeliveryUseCase,
    networkHelper: NetworkErrorMapper
) :
    BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    val suborderLiveData = MutableLiveData<SupplySuborder>()
    val returnReasonsLiveData = MutableLiveData<List<String>>()
    /**
     * ToggleSuccessConsumer, UploadSuccessConsumer and the submit, suborder and upload error
     * consumers clear this.
     */
    val loadingLiveData = MutableLiveData<Boolean>()
    val uploadSuccessLiveData = MutableLiveData<Boolean>()
    /**
     * Receives the Boolean from the bank-details status call through ToggleSuccessConsumer.
     */
    val submitSuccessLiveData = MutableLiveData<Boolean>()
    /**
     * Starts at the suborder's full quantity once the suborder loads.
     */
    val quantityLiveData = MutableLiveData<Int>()

    override fun initialize() {
        loadingLiveData.postValue(true)
    }

    /**
     * Starts the load chain for the suborder: the suborder, then the return reasons, then the
     * store's bank-details status (SuborderLoadedConsumer, ReturnReasonsConsumer,
     * ToggleSuccessConsumer).
     */
    fun initialize(suborderId: Long) {
        // The subscription uses the io scheduler with no observeOn, so the consumers run off the
        // main thread and must post LiveData rather than set it.
        compositeDisposable.add(
            garlaVoRepository.networkService.doGetSuborderDetailsCall(suborderId)
                .subscribeOn(schedulerProvider.ioThread())
                .subscribe(SuborderLoadedConsumer(this), SuborderErrorConsumer(this))
        )
    }
}
