/*
 * Success handler for whole-order cancellation: casts to SuccessResponse and posts true to
 * successLiveData, whatever the response holds.
 */
package suborders.cancel

import com.ixneto.SuccessResponse
import io.reactivex.functions.Consumer

class SuccessResponseConsumer<T : Any>(val viewModel: SuborderCancellationViewModel):Consumer<T>
{
    override fun accept(t: T) {

        val response = t as SuccessResponse
        viewModel.successLiveData.postValue(true)
    }
}
