/*
 * Handles the keyboard search action on the new address list screen, storing the text in
 * selectedAddressId. If the text has at least three characters after trimming, a search runs, the
 * tracker logs SEARCH_ADDRESS_LIST and the adapter's list is emptied. Otherwise a toast taken from
 * string resources is shown. isEditMode is set either way.
 */
package app.address.delivery

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.util.AnalyticsTracker
import app.util.AppUtils
import com.o1.dash101.R
import com.o1.shop.ui.useraddress.addressList.NewUserAddressActivity

class NewAddressSearchListener(private val activity: NewUserAddressActivity, private val tracker: AnalyticsTracker) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.selectedAddressId = v.text.toString()
            val searchQuery = activity.selectedAddressId

            if (searchQuery!!.trim().length >= 3) {
                activity.viewModel.searchAddresses(activity.selectedAddressId)

                val eventProperties = tracker.buildEventProperties(mapOf("SEARCH_QUERY" to searchQuery))
                tracker.sendEvent("SEARCH_ADDRESS_LIST", eventProperties, true)
                activity.addressAdapter.addresses.clear()
            } else {
                AppUtils.showShortGreyToast(activity, activity.getString(R.string.SEARCH_pleaseEnterThreeCharToSearch))
            }
            activity.isEditMode = true
            return true
        }
        return false
    }
}
