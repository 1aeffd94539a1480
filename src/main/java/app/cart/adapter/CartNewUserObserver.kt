/*
 * Ends a cart request: success clears isLoading and passes the cart to setCartResponse with true
 * as the second argument, and errors go to handleError.
 */
package app.cart.adapter

import com.ixneto.cart.CartResponse
import io.reactivex.observers.DisposableSingleObserver

class CartNewUserObserver(private val viewModel: CartCouponViewModel) :
    DisposableSingleObserver<CartResponse>() {

    override fun onSuccess(t: CartResponse) {
        viewModel.isLoading.postValue(false)
        viewModel.setCartResponse(t, true)
    }

    override fun onError(e: Throwable) {
        viewModel.handleError(e)
    }

}
