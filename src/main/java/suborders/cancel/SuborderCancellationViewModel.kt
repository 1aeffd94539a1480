/*
 * Backs the suborder cancellation screen through LiveData fields that separate consumer classes
 * fill. loadSuborderDetails fetches the suborder, and its consumer then starts the reasons
 * request. The two cancel methods post true on cancelLiveData or successLiveData. Each call
 * subscribes on the IO scheduler with no observeOn, so consumers update LiveData with postValue
 * rather than setValue. Every subscription is added to compositeDisposable, and failures from all
 * calls end in the base handleError.
 */
package suborders.cancel

import androidx.lifecycle.MutableLiveData
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import app.ui.base.BaseViewModel
import app.garlavo.ReAttemptDeliveryUseCase
import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplySuborder
import io.reactivex.disposables.CompositeDisposable

class SuborderCancellationViewModel(
    schedulerProvider: SchedulerProvider,compositeDisposable: CompositeDisposable,
    val garlaVoRepository: ReAttemptDeliveryUseCase,
    networkHelper: NetworkErrorMapper
)
    :BaseViewModel(schedulerProvider,compositeDisposable,networkHelper){

val suborderLiveData = MutableLiveData<SupplySuborder>()
val reasonsLiveData = MutableLiveData<List<String>>()
    /**
     * Posted true by initialize and false only by CancellationReasonsConsumer; the error handlers
     * do not reset it.
     */
    val loadingLiveData = MutableLiveData<Boolean>()
    /**
     * Only ever posted true; a failed cancel goes to handleError instead of posting false.
     */
    val cancelLiveData = MutableLiveData<Boolean>()
    /**
     * Same pattern for whole-order cancellation: true on success, errors go to handleError.
     */
    val successLiveData = MutableLiveData<Boolean>()


    override fun initialize() {
        loadingLiveData.postValue(true)
    }

    /** Loads the suborder being cancelled; SuborderLoadConsumer then loads the reasons. */
    fun loadSuborderDetails(suborderId: Long) {
        // Reasons are not requested here; SuborderLoadConsumer chains that request, so a failed
        // details call never loads reasons.
        compositeDisposable.add(garlaVoRepository.networkService.doGetSuborderDetailsCall(suborderId)
            .subscribeOn(schedulerProvider.getIoScheduler())
            .subscribe(SuborderLoadConsumer(this), ErrorConsumer(this)))
    }

    /** Cancels one suborder; CancelResponseConsumer posts cancelLiveData. */
    fun cancelSupplySuborder(suborderId: Long, reason: String, comment: String) {
        compositeDisposable.add(garlaVoRepository.networkService.cancelSupplySuborder(suborderId, reason, comment)
            .subscribeOn(schedulerProvider.getIoScheduler())
            .subscribe(CancelResponseConsumer(this), CancelErrorConsumer(this)))
    }

    /** Cancels a whole (hold) order; SuccessResponseConsumer posts successLiveData. */
    fun cancelCompleteOrder(orderId: Long, reason: String, comment: String) {
        compositeDisposable.add(garlaVoRepository.networkService.cancelCompleteOrder(orderId, reason, comment)
            .subscribeOn(schedulerProvider.getIoScheduler())
            .subscribe(SuccessResponseConsumer(this), ThrowableConsumer(this)))
    }
}
