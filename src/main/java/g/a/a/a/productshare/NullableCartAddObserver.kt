/*
 * Does the same add-to-cart completion as CartAddObserver, but the feed entity may be null: the
 * cart is still updated and success posted, and only the added flag is skipped.
 */
package g.a.a.a.productshare

import app.util.AppUtils
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.CartProductVariantAddedResponse
import com.ixneto.cart.CartItem
import com.ixneto.catalogProducts.ResellerFeedEntity
import io.reactivex.observers.DisposableSingleObserver

class NullableCartAddObserver(
        private val viewModel: ProductShareViewModel,
        private val resellerFeedEntity: ResellerFeedEntity?
) : DisposableSingleObserver<Any>() {
    override fun onSuccess(value: Any) {
        val cartProductVariantAddedResponse = value as CartProductVariantAddedResponse
        viewModel.isLoading.postValue(false)
        val cart = AppUtils.getStoredCart(viewModel.application)
        // Replaces the list with a copy of the stored items (null counts as empty) plus the new
        // one, so two stored items become three.
        cart.cartItems = mutableListOf<CartItem>().apply {
            addAll(cart.cartItems ?: mutableListOf())
            add(CartItem(
                    cartItemId = cartProductVariantAddedResponse.cartItemId!!,
                    resellerProductId = cartProductVariantAddedResponse.resellerProductId))
        }
        AppUtils.saveCart(cart, viewModel.application)
        // With a null entity nothing is flagged, and cartAddResult is still posted.
        resellerFeedEntity?.addedToCart = true
        viewModel.cartAddResult.postValue(Resource(ResourceStatus.SUCCESS, 1))
    }

    override fun onError(e: Throwable) {
        viewModel.isLoading.postValue(false)
        viewModel.handleError(e)
    }
}
