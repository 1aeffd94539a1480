package app.garlavo

import com.melvevia.client.remote.NetworkService
import com.melvevia.client.remote.response.garlaVo.ReAttemptRequest
import com.ixneto.SuccessResponse
import io.reactivex.Single as v

class ReAttemptDeliveryUseCase(val networkService: NetworkService) {
    /**
     * A null orderId is sent as 0 and a null suborderId as "0", so the request is always made.
     */
    fun reAttemptDelivery(orderId: Long?, reAttemptRequest: ReAttemptRequest, suborderId: String?): v<SuccessResponse?> {
        return networkService.doReAttemptDelivery(orderId ?: 0, suborderId  ?: "0", reAttemptRequest)
    }
}
