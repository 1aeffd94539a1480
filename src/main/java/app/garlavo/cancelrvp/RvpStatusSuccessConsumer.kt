/*
 * Reports a successful cancel request by posting true. The cast throws ClassCastException if the
 * value is not a JSONObject.
 */
package app.garlavo.cancelrvp

import io.reactivex.functions.Consumer
import org.json.JSONObject

class RvpStatusSuccessConsumer<T>(private val viewModel: CancelRvpViewModel) : Consumer<T> {

    override fun accept(t: T) {
        val response = t as JSONObject
        viewModel.cancelRequestLiveData.postValue(true)
    }
}
