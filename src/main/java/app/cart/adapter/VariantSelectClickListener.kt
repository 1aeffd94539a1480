/*
 * Reports a variant pick. The variant is looked up by the bind-time position, while the callback
 * gets the holder's adapter position at click time. The variant id must be non-null.
 */
package app.cart.adapter

import android.view.View
import com.ixneto.cart.CartItem

class VariantSelectClickListener(private val holder: ProductVariantHolder, private val callback: CartChangeCallback,
                                 private val cartItem: CartItem, private val position: Int) : View.OnClickListener {

    override fun onClick(view: View) {

        val productVariantBrief =  cartItem.productVariantBriefList!![position]
        callback.onVariantSelected(cartItem, productVariantBrief.productVariantId!!, holder.adapterPosition)
    }
}
