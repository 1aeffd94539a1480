/*
 * An RxJava observer for adding a variant to the cart. It clears the loading flag on either
 * outcome and reports failures to `handleError`. On success it saves the stored cart with the new
 * item appended, then flags the entity as added.
 */
package app.catalog.feed2

import app.util.AppUtils
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.CartProductVariantAddedResponse
import com.ixneto.cart.CartItem
import com.ixneto.catalogProducts.ResellerFeedEntity
import io.reactivex.observers.DisposableSingleObserver

class CartAddVariantObserver(private val viewModel: CatalogProductViewModel,
                             private val entity: ResellerFeedEntity) : DisposableSingleObserver<CartProductVariantAddedResponse>() {

    /**
     * Nothing in the stored cart or the entity changes on failure.
     */
    override fun onError(throwable: Throwable) {
        viewModel.handleError(throwable)
        viewModel.loading.postValue(false)
    }

    override fun onSuccess(response: CartProductVariantAddedResponse) {
        viewModel.loading.postValue(false)

        // append the new item to the stored cart
        val cart = AppUtils.getStoredCart(viewModel.application)
        val cartItems: MutableList<CartItem> = mutableListOf()
        // With no items stored yet, `cartItems` stays empty, and the list ends up holding just the
        // new item.
        cart.cartItems?.apply { cartItems.addAll(this) }

        cartItems.add(
                CartItem(cartItemId = response.cartItemId, resellerProductId = response.resellerProductId)
        )
        // The field gets a fresh `ArrayList` built from the merged list, not the working list
        // itself.
        cart.cartItems = ArrayList(cartItems)
        AppUtils.saveCart(cart, viewModel.application)

        // update entity
        entity.addedToCart = true
        entity.resellerProductId = response.resellerProductId
        // Observers get SUCCESS with placeholder data 0. The entity fields above are set before
        // this post, so they are already updated when observers run.
        viewModel.addToCartLiveData.postValue(Resource(ResourceStatus.SUCCESS, 0))

    }

}
