/*
 * Single observer that ends the cart's loading state and then either signals wishListAdded or
 * passes the error to the view model's handleError. postValue lets both paths run on whichever
 * thread delivers the result.
 */
package app.shop.core.ui.cart.detail

import app.cart.adapter.CartCouponViewModel
import com.melvevia.client.remote.response.GeneralResponse
import io.reactivex.observers.DisposableSingleObserver

/**
 * Receives the answer to moving a cart item's catalog to the wishlist. On success the screen is
 * told through wishListAdded, and then removes the item from the cart.
 */
class AddToWishListObserver(private val viewModel: CartCouponViewModel) : DisposableSingleObserver<GeneralResponse>() {

    override fun onSuccess(response: GeneralResponse) {
        viewModel.isLoading.postValue(false)
        viewModel.wishListAdded.postValue(true)
    }

    override fun onError(e: Throwable) {
        viewModel.isLoading.postValue(false)
        viewModel.handleError(e)
    }
}
