/*
 * Holds the data for one bonus row. The base class feeds dataLiveData, and bonusData exposes it
 * through a mapper that returns its input unchanged, so observers receive the same object, or
 * null.
 */
package app.earnings.bonus

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.network2.NetworkErrorMapper
import app.ui.base.ListItemViewModel
import g.a.a.h.scheduler.SchedulerProvider
import com.melvevia.client.remote.response.earnings.EarningDetailsBonusResponse
import io.reactivex.disposables.CompositeDisposable

class BonusViewModel(schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable, networkHelper: NetworkErrorMapper)
    : ListItemViewModel<EarningDetailsBonusResponse>(schedulerProvider, compositeDisposable, networkHelper) {
    override fun initialize() = Unit

    /**
     * Transformations.map is lazy, so the mapper only runs while bonusData has an active observer.
     */
    val bonusData: LiveData<EarningDetailsBonusResponse> = Transformations.map(dataLiveData, BonusResponseMapper)

    object BonusResponseMapper : Function<EarningDetailsBonusResponse, EarningDetailsBonusResponse> {
        override fun apply(o: EarningDetailsBonusResponse?): EarningDetailsBonusResponse? {

            return o
        }
    }
}
