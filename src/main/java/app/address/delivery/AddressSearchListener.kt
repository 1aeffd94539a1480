/*
 * Handles the keyboard search action on the address list. If the query has at least three
 * characters after trimming, it starts an address search, logs a SEARCH_ADDRESS_LIST event and
 * empties the adapter's list for the new results. A shorter query only shows a toast, so "  ab "
 * (two characters once trimmed) is rejected. isFromEdit is set either way and the action is
 * consumed.
 */
package app.address.delivery

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.util.AppUtils
import com.o1.shop.ui.useraddress.addressList.UserAddressActivity

class AddressSearchListener(private val activity: UserAddressActivity) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.pendingAddressId = v.text.toString()
            val searchQuery = activity.pendingAddressId

            if (searchQuery!!.trim().length >= 3) {
                activity.viewModel.searchAddresses(activity.pendingAddressId)

                val eventProperties = activity.analytics.buildEventProperties(mapOf("SEARCH_QUERY" to searchQuery))
                activity.analytics.sendEvent("SEARCH_ADDRESS_LIST", eventProperties, true)
                activity.addressAdapter.addresses.clear()
            } else {
                AppUtils.showShortGreyToast(activity, "Please enter atleast 3 characters to search")
            }
            activity.isFromEdit = true
            return true
        }
        // Other editor actions are left to default handling.
        return false
    }
}
