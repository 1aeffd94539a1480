/*
 * Submits the store's WhatsApp number and exposes LiveData for the outcome. submitNumber sets
 * loading, subscribes to the network call on the IO scheduler, and adds the subscription to
 * compositeDisposable so that it is tied to the view model's disposables. The result is passed to
 * SubmitNumberSuccessConsumer or SubmitNumberErrorConsumer.
 */
package app.ctw.payment

import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.ui.base.BaseViewModel
import app.network2.NetworkError
import app.network2.NetworkErrorMapper
import app.ui.decor.Resource
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.SubmitWhatsappNumberResponse
import com.ixneto.store.FacebookAuthModel
import io.reactivex.disposables.CompositeDisposable

class WhatsAppNumberViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    private val whatsAppRepository: WhatsAppRepository,
    val userRepository: StorePreferencesRepository,
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * Set to true when a submit starts.
     */
    val loading = MutableLiveData<Boolean>()
    val facebookAuthResult = MutableLiveData<FacebookAuthModel>()
    val submitNumberResult = MutableLiveData<Resource<SubmitWhatsappNumberResponse>>()
    /**
     * Holds a NetworkError result for the screen to observe.
     */
    val errorResult = MutableLiveData<Resource<NetworkError>>()

    override fun initialize() {}

    /** Sends the store's WhatsApp number; the answer says whether an OTP or Facebook consent follows. */
    fun submitNumber(phoneNumber: String) {
        loading.postValue(true)
        // If no store id is stored, 0 is sent in its place. No observeOn is applied, so both
        // consumers run on a thread of schedulerProvider.ioScheduler.
        compositeDisposable.add(whatsAppRepository.networkService.submitWhatsAppNumber(userRepository.getStoreId() ?: 0L, phoneNumber)
                .subscribeOn(schedulerProvider.ioScheduler)
                .subscribe(SubmitNumberSuccessConsumer(this), SubmitNumberErrorConsumer(this)))
    }

}
