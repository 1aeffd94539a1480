/*
 * Receives cart edits from the variant and quantity pickers: refresh requests, quantity changes,
 * variant choices and item check toggles.
 */
package app.cart.adapter

import com.ixneto.cart.CartItem

interface CartChangeCallback {
    fun onRefresh()
    fun onQuantityChanged(newQuantity : Int, cartItem : CartItem, position : Int)
    fun onVariantSelected(cartItem: CartItem, productVariantId: Long, position: Int)
    fun onItemSelectionChanged(cartItem: CartItem, isChecked : Boolean)
}
