package belvodex.ui

import com.ixneto.belvodex.BelvoDexRechargeResponse
import com.melvevia.client.remote.NetworkService
import io.reactivex.Single
import java.math.BigDecimal

/**
 * Wraps the network service for shipping credit remote calls.
 */
class BelvoDexRemoteRepository(private val networkService: NetworkService) {

    /** Opens a Razorpay recharge of the store's shipping credits; the reply carries the order ids. */
    fun initiateRazorpayRecharge(storeId: Long, deviceId: String, amount: BigDecimal): Single<BelvoDexRechargeResponse> {
        return networkService.initiateBelvoDexRechargeRazorpay(storeId, deviceId, amount)
    }
}
