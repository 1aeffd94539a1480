/*
 * Handles the save button of the hold-order address editor: it logs the click, hides the keyboard
 * and asks the user to confirm placing the order. The nested ConfirmDialogClickListener logs which
 * button was pressed. On confirm it also shows the fragment's loader and starts a pincode
 * serviceability check through the fragment's view model. Both classes read and write fragment
 * state directly (orderId, supplyOrder, paymentMode, lastValue), so the fragment must still have
 * its activity and view when either click arrives.
 */
package app.holdorder.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.AnalyticsTracker
import app.util.AppUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.o1.dash101.R
import java.util.HashMap

class SaveAddressClickListener(
    private val fragment: HoldOrderEditAddressFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        val fragmentActivity = fragment.activity!!
        // A null orderId is logged as "0". Analytics errors are recorded to Crashlytics and do not
        // stop the dialog from showing.
        val orderId = fragment.orderId ?: 0L
        try {
            val eventAttributes = HashMap<String, Any>()
            eventAttributes["PAGE_NAME"] = "EDIT_ADDRESS"
            eventAttributes["ORDER_ID"] = orderId.toString()
            eventAttributes["VIEW_NAME"] = "SAVE_AND_CONFIRM_ORDER"
            eventAttributes["VIEW_TYPE"] = "EDIT_ADDRESS"
            val tracker = AnalyticsTracker.getInstance(fragmentActivity)
            tracker.sendEvent("USER_CLICKED_VIEW", tracker.buildEventProperties(eventAttributes), true)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        // The keyboard is hidden using the editor's container view before the confirm dialog
        // opens.
        AppUtils.hideKeyboardFromView(fragment.activity, fragment.view?.findViewById<ConstraintLayout>(R.id.constraintHoldOrderEditAddressContainer))
        AlertDialog.Builder(fragment.activity)
                .setTitle(fragment.getString(R.string.confirm_order))
                .setMessage(fragment.getString(R.string.wish_to_place_order))
                .setPositiveButton(fragment.getString(R.string.confirm_caps), ConfirmDialogClickListener(0, this))
                .setNegativeButton(fragment.getString(R.string.cancel_caps), ConfirmDialogClickListener(1, this))
                .show()
    }

    // index: 0 confirm, 1 cancel
    internal inner class ConfirmDialogClickListener(private val index: Int, private val holdorder: SaveAddressClickListener) : DialogInterface.OnClickListener {
        /**
         * Both branches log USER_CLICKED_VIEW with the pressed button's label as VIEW_NAME and
         * then cancel the dialog; only confirm goes on to the request.
         */
        override fun onClick(dialog: DialogInterface, which: Int) {
            when (index) {
                0 -> {
                    val fragmentActivity = holdorder.fragment.activity!!
                    val orderId = holdorder.fragment.orderId ?: 0L
                    val viewName = holdorder.fragment.getString(R.string.confirm_caps)
                    try {
                        val eventAttributes = HashMap<String, Any>()
                        eventAttributes["PAGE_NAME"] = "EDIT_ADDRESS"
                        eventAttributes["ORDER_ID"] = orderId.toString()
                        eventAttributes["VIEW_NAME"] = viewName
                        eventAttributes["VIEW_TYPE"] = "CONFIRM_ORDER_POP_UP"
                        val tracker = AnalyticsTracker.getInstance(fragmentActivity)
                        tracker.sendEvent("USER_CLICKED_VIEW", tracker.buildEventProperties(eventAttributes), true)
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }

                    dialog.cancel()
                    // The loader is made visible before the suborder list is checked.
                    val root = holdorder.fragment.requireView().findViewById<FrameLayout>(R.id.edit_address_loader)
                    root.visibility = View.VISIBLE
                    val allSuborderIds = ArrayList<String>()
                    // The serviceability request runs only when the suborder list exists, and each
                    // suborder id is sent as a string. The pincode field's text is saved into
                    // lastValue first, and that same value is passed to the request.
                    if (holdorder.fragment.supplyOrder?.suborderDetailsForResellersList != null) {
                        for (suborder in holdorder.fragment.supplyOrder?.suborderDetailsForResellersList
                                ?: throw NullPointerException()) {
                            allSuborderIds.add(suborder.suborderId.toString())
                        }
                        val editView = holdorder.fragment.requireView().findViewById<EditText>(R.id.etPincode)
                        holdorder.fragment.lastValue = editView.text.toString()
                        holdorder.fragment.viewModel.getPinCodeServiceabilityForHoldOrder(
                                holdorder.fragment.paymentMode, holdorder.fragment.lastValue, allSuborderIds)
                    }
                }
                1 -> {
                    val fragmentActivity = holdorder.fragment.activity!!
                    val orderId = holdorder.fragment.orderId ?: 0L
                    val viewName = holdorder.fragment.getString(R.string.cancel_caps)
                    try {
                        val eventAttributes = HashMap<String, Any>()
                        eventAttributes["PAGE_NAME"] = "EDIT_ADDRESS"
                        eventAttributes["ORDER_ID"] = orderId.toString()
                        eventAttributes["VIEW_NAME"] = viewName
                        eventAttributes["VIEW_TYPE"] = "CONFIRM_ORDER_POP_UP"
                        val tracker = AnalyticsTracker.getInstance(fragmentActivity)
                        tracker.sendEvent("USER_CLICKED_VIEW", tracker.buildEventProperties(eventAttributes), true)
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                    dialog.cancel()
                }
            }
        }
    }
}
