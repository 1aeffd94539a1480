/*
 * Handles a successful reasons request. It casts the value to the reasons response, publishes it
 * as a success resource, and then turns loading off.
 */
package app.garlavo.cancelrvp

import com.melvevia.client.remote.response.garlaVo.CancelRVPReasonsResponse
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class CancelRvpSuccessConsumer<T>(private val viewModel: CancelRvpViewModel) : Consumer<T> {

    override fun accept(t: T) {
        val response = t as CancelRVPReasonsResponse
        viewModel.cancelReasonsLiveData.postValue(Resource(ResourceStatus.SUCCESS, response))
        viewModel.loadingLiveData.postValue(false)
    }
}
