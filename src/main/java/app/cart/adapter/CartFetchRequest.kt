/*
 * Carries the user id and isNew flag for one cart request.
 */
package app.cart.adapter

data class CartFetchRequest(val userId: Long, val isNew: Boolean)
