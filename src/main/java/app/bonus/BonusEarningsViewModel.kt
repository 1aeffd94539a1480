/*
 * Per-row view model whose earnings stream mirrors the item data held by ListItemViewModel. The
 * identity map exposes that data as a read-only LiveData, which the view holder observes.
 */
package app.bonus

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.ui.base.ListItemViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import com.melvevia.client.remote.response.bonus.BonusEarnings
import io.reactivex.disposables.CompositeDisposable

class BonusEarningsViewModel(
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable,
        networkHelper: NetworkErrorMapper
) : ListItemViewModel<BonusEarnings>(schedulerProvider, compositeDisposable, networkHelper) {

    val earnings: LiveData<BonusEarnings> = Transformations.map(dataLiveData) { it }

    override fun initialize() {
        /*Nothing to initialise*/
    }

}
