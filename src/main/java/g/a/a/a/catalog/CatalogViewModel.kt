/*
 * Asks for a refresh as soon as the view model starts. initialize posts true to refreshLiveData.
 * Because postValue is used, observers get the value on the main thread even if initialize runs on
 * another thread.
 */
package g.a.a.a.catalog

import androidx.lifecycle.MutableLiveData
import app.ui.base.BaseViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class CatalogViewModel(schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable, networkHelper: NetworkErrorMapper) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {
    val refreshLiveData: MutableLiveData<Boolean> = MutableLiveData()

    override fun initialize() {
            refreshLiveData.postValue(true)

    }
}
