/*
 * Success handler for the re-attempt call. It casts the value to SuccessResponse and ignores its
 * content, then posts success true and loading false, in that order.
 */
package app.supplyorder.holdorder

import com.ixneto.SuccessResponse
import io.reactivex.functions.Consumer

class ApproveSuccessConsumer<T>(private val viewModel: HoldOrderViewModel) : Consumer<T> {

    override fun accept(value: T) {
        val result = value as SuccessResponse
        viewModel.addressUpdateSuccessLiveData.postValue(true)
        viewModel.addressUpdateLoadingLiveData.postValue(false)
    }
}
