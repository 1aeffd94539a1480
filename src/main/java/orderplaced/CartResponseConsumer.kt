/*
 * Saves each emitted cart response through AppUtils with the view model's application; an emission
 * that is not a CartResponse fails the cast.
 */
package orderplaced

import app.util.AppUtils
import com.ixneto.cart.CartResponse
import io.reactivex.functions.Consumer

class CartResponseConsumer(private val viewModel: OrderPlacedViewModel) : Consumer<Any?> {
    override fun accept(cartResponse: Any?) {
        AppUtils.saveCart(cartResponse as CartResponse, viewModel.application)
    }

}
