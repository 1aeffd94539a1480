/*
 * Holds the LiveData for WhatsApp setup, filled by consumers in this package.
 * WhatsAppSuccessConsumer and WhatsAppErrorConsumer write sendOtpLoading and successResult. The
 * NumberSubmit consumers write submitLoading, submitResult and errorResult.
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
import com.ixneto.SuccessResponse
import io.reactivex.disposables.CompositeDisposable

class WhatsAppSetupViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    private val whatsAppRepository: WhatsAppRepository,
    val userRepository: StorePreferencesRepository,
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    /** The WhatsApp side of the backend, for the OTP screen's number and code requests. */
    val repository: WhatsAppRepository
        get() = whatsAppRepository

    /**
     * Set to false when the request these callbacks handle succeeds or fails.
     */
    val sendOtpLoading = MutableLiveData<Boolean>()
    val submitLoading = MutableLiveData<Boolean>()
    /**
     * SUCCESS carries the response and ERROR carries null data.
     */
    val successResult = MutableLiveData<Resource<SuccessResponse>>()
    /**
     * Only SUCCESS results are posted here; failures go to errorResult.
     */
    val submitResult = MutableLiveData<Resource<SubmitWhatsappNumberResponse>>()
    /**
     * Receives the mapped NetworkError when a number submit fails.
     */
    val errorResult = MutableLiveData<Resource<NetworkError>>()

    override fun initialize() {}
}
