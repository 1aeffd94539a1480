/*
 * Single-method listener that receives a checked-state Boolean.
 */
package app.ui.decor

interface WishListIconListener {

  fun onWishListIconChanged(isChecked: Boolean)
}
