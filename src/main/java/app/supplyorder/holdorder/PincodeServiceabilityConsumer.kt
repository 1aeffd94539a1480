/*
 * Success handler for the hold-order pincode check. It casts the value and posts the response
 * unchanged, without clearing any loading flag.
 */
package app.supplyorder.holdorder

import com.ixneto.address.PincodeServiceabilityReponse
import io.reactivex.functions.Consumer

class PincodeServiceabilityConsumer<T>(private val viewModel: HoldOrderViewModel) : Consumer<T> {
    override fun accept(value: T) {
        val response = value as PincodeServiceabilityReponse
        viewModel.pincodeServiceLiveData.postValue(response)
    }
}
