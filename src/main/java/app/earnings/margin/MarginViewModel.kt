/*
 * Holds the data for one margin row. The base class feeds dataLiveData, and marginData exposes it
 * through a mapper that returns its input unchanged, so observers get the same object, or null.
 */
package app.earnings.margin

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.network2.NetworkErrorMapper
import app.ui.base.ListItemViewModel
import g.a.a.h.scheduler.SchedulerProvider
import com.melvevia.client.remote.response.earnings.EarningDetailsMarginResponse
import io.reactivex.disposables.CompositeDisposable

class MarginViewModel(schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable, networkHelper: NetworkErrorMapper)
    : ListItemViewModel<EarningDetailsMarginResponse>(schedulerProvider, compositeDisposable, networkHelper) {
    override fun initialize() = Unit

    /**
     * Transformations.map is lazy, so the mapper only runs while marginData has an active
     * observer.
     */
    val marginData: LiveData<EarningDetailsMarginResponse> = Transformations.map(dataLiveData, MarginResponseMapper)

    object MarginResponseMapper : Function<EarningDetailsMarginResponse, EarningDetailsMarginResponse> {
        override fun apply(o: EarningDetailsMarginResponse?): EarningDetailsMarginResponse? {

            return o
        }
    }
}
