package app.cart.adapter

import com.melvevia.client.remote.NetworkService
import com.ixneto.cart.CartResponse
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

}
