/*
 * Holds the auto-responder screen's LiveData, which separate Rx consumers in this package fill.
 * FetchSuccessHandler and FetchErrorHandler write autoResponderDetails, SaveSuccessHandler and
 * SaveErrorHandler write saveResponse, and both error handlers then call handleError. initialize
 * only fetches the WhatsApp Business nudge, and only when that app's package is not installed.
 */
package app.ui.autoresponder

import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.data.repository.AutoResponderManagerRepository
import app.network2.NetworkErrorMapper
import app.order.dialog.WhatsAppNudgeDialog
import app.ui.base.BaseViewModel
import app.ui.decor.Resource
import app.util.AppUtils
import com.ixneto.WABusinessNudge
import com.ixneto.autoresponder.AutoResponderRequestResponse
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * Auto-responder settings: the missed/received call messages as the server has them
 * (autoResponderDetails), the result of saving them (saveResponse), and the WhatsApp Business
 * nudge to show when that app is not installed.
 */
class AutoResponderManagerVM(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    val autoResponderManagerRepository: AutoResponderManagerRepository,
    val userRepository: StorePreferencesRepository
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    val autoResponderDetails = MutableLiveData<Resource<AutoResponderRequestResponse>>()
    val saveResponse = MutableLiveData<Resource<Any>>()
    val whatsAppBusinessNudge = MutableLiveData<WABusinessNudge>()

    override fun initialize() {
        // Auto replies go out as SMS; the nudge asks users without WhatsApp Business to get it.
        if (!AppUtils.isPackageInstalled(networkHelper.context, "com.whatsapp.w4b")) {
            // A missing store id is sent as 0.
            WhatsAppNudgeDialog.fetchWaBusinessNudge(userRepository.getStoreId() ?: 0L, NUDGE_TYPE, {
                // postValue lets the callback deliver from any thread.
                whatsAppBusinessNudge.postValue(it)
            })
        }
    }

    companion object {
        /**
         * The nudge type this screen asks fetchWaBusinessNudge for.
         */
        const val NUDGE_TYPE = 116
    }
}
