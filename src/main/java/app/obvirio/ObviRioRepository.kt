package app.obvirio

import com.ixneto.obviRioScore.ObviRioScoreOptionsSelected
import com.melvevia.client.remote.NetworkService
import io.reactivex.Single
import okhttp3.ResponseBody

/**
 * Gives the view model access to the network service for happiness calls.
 */
class ObviRioRepository(val networkService: NetworkService) {

    /**
     * Sends the reasons the user picked for the happiness score happinessScoreId.
     */
    fun putObviRioScoreOptions(userId: Long, happinessScoreId: Long, options: ObviRioScoreOptionsSelected): Single<ResponseBody> =
        networkService.putObviRioScoreOptions(userId, happinessScoreId, options)
}
