/*
 * Completes an add-to-cart request: on success it appends the returned item to the stored cart,
 * saves it, flags the feed entity and posts success; on error it clears loading and passes the
 * error to the view model.
 */
package g.a.a.a.productshare

import app.util.AppUtils
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.CartProductVariantAddedResponse
import com.ixneto.cart.CartItem
import com.ixneto.catalogProducts.ResellerFeedEntity
import io.reactivex.observers.DisposableSingleObserver

class CartAddObserver(
        private val viewModel: ProductShareViewModel,
        private val resellerFeedEntity: ResellerFeedEntity
) : DisposableSingleObserver<Any>() {
    override fun onSuccess(value: Any) {
        val cartProductVariantAddedResponse = value as CartProductVariantAddedResponse
        viewModel.isLoading.postValue(false)
        val cart = AppUtils.getStoredCart(viewModel.application)
        // Builds a fresh list from the stored items, with a null list counting as empty, then
        // appends the new item.
        cart.cartItems = mutableListOf<CartItem>().apply {
            addAll(cart.cartItems ?: mutableListOf())
            // A null cartItemId throws NullPointerException here.
            add(CartItem(
                    cartItemId = cartProductVariantAddedResponse.cartItemId!!,
                    resellerProductId = cartProductVariantAddedResponse.resellerProductId))
        }
        AppUtils.saveCart(cart, viewModel.application)
        resellerFeedEntity.addedToCart = true
        viewModel.cartAddResult.postValue(Resource(ResourceStatus.SUCCESS, 1))
    }

    override fun onError(e: Throwable) {
        viewModel.isLoading.postValue(false)
        viewModel.handleError(e)
    }
}
