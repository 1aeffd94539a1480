/*
 * Exposes a row's SuborderDetails to SuborderViewHolder as details, an unchanged mapping of the
 * base class's dataLiveData that the holder observes. initialize does no work, so the row shows
 * only the data it was given.
 */
package app.earnings.breakup

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.ui.base.ListItemViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import com.melvevia.client.remote.response.earnings.SuborderDetails
import io.reactivex.disposables.CompositeDisposable

class SuborderViewModel(schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable, networkHelper: NetworkErrorMapper) : ListItemViewModel<SuborderDetails>(schedulerProvider, compositeDisposable, networkHelper) {


    val details: LiveData<SuborderDetails> = Transformations.map(dataLiveData) { it }

    override fun initialize() {

    }
}
