/*
 * Success handler for the single-suborder cancel call: the item must cast to
 * CancelSuborderResponse, and its contents are ignored while true is posted to cancelLiveData.
 */
package suborders.cancel

import com.melvevia.client.remote.response.garlaVo.CancelSuborderResponse
import io.reactivex.functions.Consumer

class CancelResponseConsumer<T : Any>(val viewModel: SuborderCancellationViewModel):Consumer<T>
{
    override fun accept(t: T) {
        val response = t as CancelSuborderResponse
        viewModel.cancelLiveData.postValue(true)
    }
}
