/*
 * Single observer that ends loading and hands the returned cart to setCartResponse, or the error
 * to handleError. The loading flag is posted false first in both paths, so it never stays set
 * after an answer.
 */
package app.shop.core.ui.cart.detail

import app.cart.adapter.CartCouponViewModel
import com.ixneto.cart.CartResponse
import io.reactivex.observers.DisposableSingleObserver

/**
 * Receives the cart after a cart item was switched to another variant: loading stops and the
 * returned cart is shown, as after any other cart change.
 */
class VariantChangeObserver(private val viewModel: CartCouponViewModel) : DisposableSingleObserver<CartResponse>() {

    override fun onSuccess(response: CartResponse) {
        viewModel.isLoading.postValue(false)
        viewModel.setCartResponse(response)
    }

    override fun onError(e: Throwable) {
        viewModel.isLoading.postValue(false)
        viewModel.handleError(e)
    }
}
