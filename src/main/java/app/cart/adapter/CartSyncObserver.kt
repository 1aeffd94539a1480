/*
 * On success it clears isLoading and hands the returned cart to setCartResponse; on error it only
 * delegates to handleError and leaves isLoading alone itself.
 */
package app.cart.adapter

import com.ixneto.cart.CartResponse
import io.reactivex.observers.DisposableSingleObserver

class CartSyncObserver(
    private val viewModel: CartCouponViewModel
) : DisposableSingleObserver<CartResponse>() {

    override fun onSuccess(t: CartResponse) {
        viewModel.isLoading.postValue(false)
        viewModel.setCartResponse(t)
    }

    override fun onError(e: Throwable) {
        viewModel.handleError(e)
    }
}
