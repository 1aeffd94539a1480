package app.belvodex.recharge2

import com.ixneto.belvodex.BelvoDexRechargeResponse
import io.reactivex.functions.Consumer

/**
 * Receives a successful recharge result and publishes it to the view model; the item must be a
 * BelvoDexRechargeResponse or the cast throws.
 */
class RechargeSuccessConsumer<T>(private val viewModel: BelvoDexRechargeViewModel) : Consumer<T> {
    override fun accept(teType: T) {
        val response = teType as BelvoDexRechargeResponse

        // postValue is used so the update is safe from a background scheduler thread; loading is
        // cleared before the response is published.
        viewModel.loading.postValue(false)
        viewModel.rechargeResponse.postValue(response)
    }
}
