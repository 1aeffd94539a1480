/*
 * One-shot observer for cart updates: success clears the loader and posts the cart silently via
 * setCartResponse, and failure clears it and calls handleError.
 */
package app.cart.adapter

import com.ixneto.cart.CartResponse
import io.reactivex.observers.DisposableSingleObserver

class CartUpdateObserver(val viewModel: CartCouponViewModel) : DisposableSingleObserver<CartResponse>() {

    override fun onSuccess(response: CartResponse) {
        viewModel.isLoading.postValue(false)
        viewModel.setCartResponse(response, true)
    }

    override fun onError(e: Throwable) {
        viewModel.isLoading.postValue(false)
        viewModel.handleError(e)
    }
}
