package app.garlavo

import com.melvevia.client.remote.NetworkService
import com.melvevia.client.remote.response.garlaVo.ReAttemptRequest
import com.ixneto.SuccessResponse
import com.melvevia.client.remote.response.garlaVo.SupplyOrderResponse
import io.reactivex.Single as v

class ReAttemptDeliveryUseCase(val networkService: NetworkService) {
    /**
     * A null orderId is sent as 0 and a null suborderId as "0", so the request is always made.
     */
    fun reAttemptDelivery(orderId: Long?, reAttemptRequest: ReAttemptRequest, suborderId: String?): v<SuccessResponse?> {
        return networkService.doReAttemptDelivery(orderId ?: 0, suborderId  ?: "0", reAttemptRequest)
    }

    /** One page of the store's supply orders for a status tab, optionally filtered by a search term. */
    fun doGetOrdersCall(storeId: Long, limit: Int, offset: Int, status: String, searchTerm: String?): v<SupplyOrderResponse> {
        return networkService.doGetOrdersCall(storeId, limit, offset, status, searchTerm)
    }
}
