/*
 * A single callback hands the listener a catalog's new wishlist state as one boolean.
 */
package app.shop.core.utils.common

/**
 * Told when a catalog is added to or removed from the wishlist elsewhere in the app; the
 * "EVENT_WISHLIST_CLICK" broadcast reaches it through WishlistClickReceiver.
 */
interface WishlistUpdateListener {
    fun onWishlistUpdated(wishlist: Boolean)
}
