/*
 * Holds the leaderboard screen state. leaderboardLiveData carries the loaded response or an ERROR
 * resource, and loadingLiveData carries the loading flag. LeaderboardSuccessConsumer and
 * LeaderboardErrorConsumer post to both, and each sets loading to false.
 */
package g.a.a.a.leaderboard

import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.ui.base.BaseViewModel
import com.melvevia.client.remote.response.SupplyLeaderboardOfferDataResponse
import io.reactivex.disposables.CompositeDisposable as b
import app.ui.decor.Resource
import g.a.a.h.scheduler.SchedulerProvider
import app.network2.NetworkErrorMapper

class LeaderboardViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: b,
    networkHelper: NetworkErrorMapper,
    private val userRepository: StorePreferencesRepository,
    private val leaderboardRepository: LeaderboardRepository
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper){

    val leaderboardLiveData = MutableLiveData<Resource<SupplyLeaderboardOfferDataResponse>>()
    val loadingLiveData = MutableLiveData<Boolean>()

    /**
     * Starts no request, so this state changes only through those consumers.
     */
    override fun initialize() {
    }
}
