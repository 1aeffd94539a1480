/*
 * Item view model for one weekly earnings row. It exposes the entry held in dataLiveData as
 * weeklyEarnings, which EarningsItemViewHolder observes, and needs no setup on initialize.
 */
package app.earnings.bank

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import app.ui.base.ListItemViewModel
import com.melvevia.client.remote.response.earnings.WeeklyEarningsInfoList
import io.reactivex.disposables.CompositeDisposable

class EarningsItemViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper
) : ListItemViewModel<WeeklyEarningsInfoList>(schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * Passes each entry through unchanged; it holds no state, so the single IDENTITY instance
     * serves every item view model.
     */
    class IdentityMapper
        : Function<WeeklyEarningsInfoList, WeeklyEarningsInfoList> {

        companion object {
            val IDENTITY = IdentityMapper()
        }

        override fun apply(input: WeeklyEarningsInfoList?): WeeklyEarningsInfoList? {
            return input
        }
    }

    val weeklyEarnings: LiveData<WeeklyEarningsInfoList> =
        Transformations.map(dataLiveData, IdentityMapper.IDENTITY)

    override fun initialize() {}
}
