/*
 * Posts each emitted ratings response to the view model's ratingsLiveData; postValue lets the
 * emission come from a background thread.
 */
package orderplaced

import com.melvevia.client.remote.response.PlayStoreRatingsResponse
import io.reactivex.functions.Consumer

class RatingsConsumer(private val viewModel: OrderPlacedViewModel) : Consumer<Any?> {
    override fun accept(ratingsResponse: Any?) {
        with(viewModel) {
            ratingsLiveData.postValue(ratingsResponse as PlayStoreRatingsResponse)
        }
    }
}
