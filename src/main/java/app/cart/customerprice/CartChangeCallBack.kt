/*
 * Lets a cart price row tell its owner that the cart changed.
 */
package app.cart.customerprice

interface CartChangeCallBack {
    fun onCartChanged()
}
