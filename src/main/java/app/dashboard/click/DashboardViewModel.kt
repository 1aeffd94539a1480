/*
 * View model exposing one-shot Event LiveData flags for the dashboard's loading, success, error,
 * refresh, share, click and dismiss states, plus a store id stream.
 */
package app.dashboard.click

import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.ui.base.BaseViewModel
import app.ui.decor.Event
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class DashboardViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    val userRepository: StorePreferencesRepository,
    val dashboardActivityRepository: MoreDataSource
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    val loadingStatus = MutableLiveData<Event<Boolean>>()
    val successStatus = MutableLiveData<Event<Boolean>>()
    val errorStatus = MutableLiveData<Event<Boolean>>()
    val refreshStatus = MutableLiveData<Event<Boolean>>()
    val shareStatus = MutableLiveData<Event<Boolean>>()
    val clickStatus = MutableLiveData<Event<Boolean>>()
    val storeIdLiveData = MutableLiveData<Event<Long>>()
    val dismissStatus = MutableLiveData<Event<Boolean>>()

    /**
     * postValue hands values to the main thread later, so observers see loading set to true and
     * the store id asynchronously. The other flags are not touched here.
     */
    override fun initialize() {
        loadingStatus.postValue(Event(true))
        // storeIdLiveData receives whatever getTotalOrderCount returns, which the types require to
        // be an Event<Long>.
        storeIdLiveData.postValue(dashboardActivityRepository.getTotalOrderCount())
    }
}
