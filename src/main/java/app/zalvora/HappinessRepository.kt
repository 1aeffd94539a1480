package app.zalvora

import com.ixneto.globalnps.Options
import com.melvevia.client.remote.NetworkService
import io.reactivex.Single
import okhttp3.ResponseBody

/**
 * Holds the network service the view model uses for NPS questions.
 */
class HappinessRepository(val networkService: NetworkService) {

    /** Sends the options picked for one NPS rating response. */
    fun putGlobalNPSOptions(storeId: Long, globalNpsResponseId: Long, options: Options): Single<ResponseBody> =
        networkService.putGlobalNPSOptions(storeId, globalNpsResponseId, options)
}
