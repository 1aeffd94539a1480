/*
 * Holds the state of the bonus earnings list: a loading flag and a result resource that
 * EarningsListConsumer sets after a fetched list arrives. The initialize method does no work.
 */
package app.bonus

import androidx.lifecycle.MutableLiveData
import app.ui.base.ListItemViewModel
import app.catalog.data.OrderRepository
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.decor.Resource
import g.a.a.h.scheduler.SchedulerProvider
import com.melvevia.client.remote.response.bonus.BonusEarnings
import io.reactivex.disposables.CompositeDisposable

class BonusEarningsListViewModel(
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable,
        networkHelper: NetworkErrorMapper,
        val bonusRepository: OrderRepository,
        val userRepository: StorePreferencesRepository
) : ListItemViewModel<List<BonusEarnings>>(schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * EarningsListConsumer sets this to false before it posts results.
     */
    val loading = MutableLiveData<Boolean>()
    val results = MutableLiveData<Resource<List<BonusEarnings>>>()

    override fun initialize() {
        /*Nothing to initialize*/
    }

}
