/*
 * Holds one list item pair and exposes its second value as labelLiveData, which ImageRowViewHolder
 * loads as an image. Transformations.map recomputes only while labelLiveData has an active
 * observer and dataLiveData changes.
 */
package app.collage.creator

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.network2.NetworkErrorMapper
import app.ui.base.ListItemViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class CurrentImageViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper
) : ListItemViewModel<Pair<String, String>>(schedulerProvider, compositeDisposable, networkHelper) {

    var labelLiveData: LiveData<String> = Transformations.map(dataLiveData, PairSecondFunction)

    override fun initialize() {

    }

    object PairSecondFunction : Function<Pair<String, String>, String> {
        override fun apply(input: Pair<String, String>?): String {
            // A null pair in dataLiveData makes this throw.
            return input!!.second
        }
    }
}
