/*
 * Callback contract for loading state, sheet dismissal, hiding progress and per-position messages.
 */
package app.address.delivery

interface DeliveryAddressCallback {
    fun showLoading(isLoaded: Boolean)
    fun dismissSheet()
    fun hideProgressBar()
    fun showMessage(adapterPosition: Int, message: String)
}
