/*
 * Screen contract for progress, view-anchored errors and resource-id messages.
 */
package app.address.delivery

import android.view.View

interface AddressView {

    fun showProgressBar()
    fun hideProgressBar()
    fun showError(messageId: Int,view: View)
    fun showMessage(messageId: Int)

}
