/*
 * Runs one step of a sequential item-update chain: each success advances apiIndex, starts the next
 * item through applyNextItemDiscount, saves the returned cart and clears isItemUpdating.
 */
package app.cart.adapter

import app.util.AppUtils
import com.ixneto.cart.CartResponse
import io.reactivex.observers.DisposableSingleObserver

class CartPageObserver(private val viewModel: CartCouponViewModel) :
    DisposableSingleObserver<CartResponse>() {

    override fun onSuccess(t: CartResponse) {
        viewModel.apiIndex++
        viewModel.applyNextItemDiscount()
        AppUtils.saveCart(t, viewModel.application)
        viewModel.isItemUpdating.value = false
    }

    /**
     * A failure leaves apiIndex unchanged and starts no further request, so the chain stops at the
     * failed item.
     */
    override fun onError(e: Throwable) {
        viewModel.isItemUpdating.value = false
        viewModel.handleError(e)
    }
}
