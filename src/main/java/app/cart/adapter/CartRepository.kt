package app.cart.adapter

import com.melvevia.client.remote.NetworkService
import com.ixneto.cart.CartResponse
import com.melvevia.client.remote.request.CatalogAddToWishListRequest
import com.melvevia.client.remote.response.GeneralResponse
import io.reactivex.Single
import java.math.BigDecimal

class CartRepository(val networkService: NetworkService) {


    /**
     * Thin pass-through; the returned Single does nothing until subscribed, and threading is left
     * to the caller.
     */
    fun setVariantMargin(vendorUserId: Long, inventoryId: Long, variantId: Long, resellerMargin: BigDecimal, isEditMargin: Boolean): Single<CartResponse> {
        return networkService.setVariantMargin(vendorUserId, inventoryId, variantId, resellerMargin, isEditMargin)
    }

    /** Moves the cart item to another variant of its product; the reply is the updated cart. */
    fun changeProductVariant(userId: Long, cartItemId: Long, oldVariantId: Long, newVariantId: Long, isNew: Boolean): Single<CartResponse> {
        return networkService.changeProductVariant(userId, cartItemId, oldVariantId, newVariantId, isNew)
    }

    /** Sets the cart item's quantity; the reply is the updated cart. */
    fun changeProductQuantity(userId: Long, cartItemId: Long, quantity: Int, isNew: Boolean): Single<CartResponse> {
        return networkService.changeProductQuantity(userId, cartItemId, quantity, isNew)
    }

    fun addCatalogToWishList(storeId: String, request: CatalogAddToWishListRequest): Single<GeneralResponse> {
        return networkService.doAddCatalogToWishlist(storeId, request)
    }
}
