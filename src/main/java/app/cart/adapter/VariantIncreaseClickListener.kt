/*
 * Reports a quantity pick. Row position 0 means quantity 1, so position + 1 is sent, along with
 * the holder's current adapter position.
 */
package app.cart.adapter

import android.view.View
import com.ixneto.cart.CartItem

class VariantIncreaseClickListener(private val holder: ProductVariantHolder, private val callback: CartChangeCallback,
                                   private val position: Int, private val cartItem: CartItem) : View.OnClickListener {

    override fun onClick(view: View) {
        callback.onQuantityChanged(position + 1, cartItem, holder.adapterPosition)
    }
}
