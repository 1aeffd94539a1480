package app.earnings.breakup

import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.earnings.bank.EarningsRepository
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import app.ui.base.BaseViewModel
import app.ui.decor.Resource
import com.melvevia.client.remote.response.earnings.EarningDetailsBonusResponse
import com.melvevia.client.remote.response.earnings.EarningDetailsMarginResponse
import com.melvevia.client.remote.response.earnings.SuborderResponse
import io.reactivex.disposables.CompositeDisposable

/**
 * Holds the LiveData that the breakup consumers post into; each success consumer posts SUCCESS and
 * clears isLoading.
 */
class EarningsSummaryViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    val userRepository: StorePreferencesRepository,
    val earningsRepository: EarningsRepository
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * No work at startup; loading is driven by the consumers.
     */
    override fun initialize() {
        // Do Nothing
    }
    /**
     * Shared by every consumer, so with concurrent requests the first one to finish clears it.
     */
    val isLoading = MutableLiveData<Boolean>()
    val suborderLiveData = MutableLiveData<Resource<SuborderResponse>>()
    val marginLiveData = MutableLiveData<Resource<List<EarningDetailsMarginResponse>>>()
    val bonusLiveData = MutableLiveData<Resource<List<EarningDetailsBonusResponse>>>()
    /**
     * Posted only on success; an error leaves the last posted value in place.
     */
    val earningsMapLiveData = MutableLiveData<Resource<Map<String, Double>>>()

}
