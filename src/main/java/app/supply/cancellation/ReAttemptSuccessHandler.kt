/*
 * After a re-attempt succeeds, reloads the suborder named in the original request; the reload sets
 * loading and then posts the fresh suborder.
 */
package app.supply.cancellation

import com.melvevia.client.remote.response.garlaVo.ReAttemptRequest
import com.ixneto.SuccessResponse
import io.reactivex.functions.Consumer

class ReAttemptSuccessHandler<T>(private val viewModel: SupplyOrderCancellationViewModel, val request:ReAttemptRequest): Consumer<SuccessResponse> {
    override fun accept(t: SuccessResponse?) {
        // The request's suborderId must be set; a null id throws here.
        viewModel.fetchSuborderDetails(request.suborderId!!)
    }
}
