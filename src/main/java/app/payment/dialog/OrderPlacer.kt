/*
 * Thin pass-through that forwards order placement and Paytm OTP requests to the network service
 * and returns its Single untouched, adding no scheduling, retries or error handling of its own.
 */
package app.payment.dialog

import com.melvevia.client.remote.NetworkService
import com.ixneto.SuccessResponse
import com.ixneto.cart.OrderPlacedResponse
import com.ixneto.cart.PaymentOrder
import io.reactivex.Single

class OrderPlacer(val networkService: NetworkService) {

    fun placeOrder(paymentOrder: PaymentOrder): Single<OrderPlacedResponse> {
        return networkService.orderPlace(paymentOrder)
    }

    /** Sends the Paytm login OTP to the number. */
    fun getPaytmOTP(number: String): Single<SuccessResponse> {
        return networkService.getPaytmOTP(number)
    }
}
