/*
 * Base view model for a single list row. It adds dataLiveData, which BaseViewHolder.publishData
 * fills with the row's item.
 */
package app.ui.base

import androidx.lifecycle.MutableLiveData
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

abstract class ListItemViewModel<T>(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper
) :
    BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {
    val dataLiveData = MutableLiveData<T>()
}
