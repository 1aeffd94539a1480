/*
 * On click, opens a HoldOrderUpdateDialog for one suborder and attaches the actions its two
 * buttons trigger. Update address starts HoldSupplyOrderDetailsActivity with the whole order, the
 * suborder id and the edit-address flag. Confirm asks again in an AlertDialog, whose confirm and
 * cancel buttons go to OrderDialogClickListener with modes 0 and 1. The listener is built per
 * click, so each dialog acts on the suborder and order given to this listener.
 */
package app.supplyorder.holdorder

import android.content.Intent
import android.view.View
import android.app.AlertDialog
import com.o1.dash101.R
import com.o1.shop.ui.garlaVo.holdOrders.HoldSupplyOrderDetailsActivity
import com.o1.shop.ui.garlaVo.orderDetails.SupplyOrderDetailsMainActivity
import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplyOrder
import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplySuborder
import unnamed.OrderDialogClickListener

class HoldOrderClickListener(
    private val activity: SupplyOrderDetailsMainActivity,
    private val suborder: SupplySuborder,
    private val supplyOrder: SupplyOrder
) : View.OnClickListener {

    override fun onClick(view: View) {
        val holdOrderDialog = HoldOrderUpdateDialog(activity, suborder)
        val listener = object : HoldOrderUpdateDialog.HoldOrderActionListener {
            override fun onUpdateAddress() {

                val suborderId = suborder.suborderId
                // The order is passed whole and the suborder by id, so the next screen can find
                // the suborder inside the order; the tab name and EDIT_ADDRESS true choose the
                // editable address form.
                val intent = Intent(activity, HoldSupplyOrderDetailsActivity::class.java)
                intent.putExtra("SUPPLY_ORDER", supplyOrder)
                intent.putExtra("SUBORDER_ID", suborderId)
                intent.putExtra("TAB_NAME", "SUPPLY_ORDER_DETAILS")
                intent.putExtra("EDIT_ADDRESS", true)
                activity.startActivity(intent)
            }

            override fun onConfirmOrder() {
                // Confirm passes mode 0 and cancel passes mode 1, each with the same activity and
                // suborder.
                AlertDialog.Builder(activity).setTitle(activity.getString(R.string.confirm_order))
                    .setMessage(activity.getString(R.string.confirm_hold_order_details)).setPositiveButton(
                        activity.getString(R.string.confirm_caps),
                        OrderDialogClickListener(
                            0,
                            activity,
                            suborder
                        )
                    )
                    .setNegativeButton(
                        activity.getString(R.string.cancel_caps),
                        OrderDialogClickListener(1, activity, suborder)
                    ).show()
            }

        }
        // Must be assigned before show(): the dialog's buttons call the lateinit onInteracted,
        // which would throw if a button were tapped while it was unset.
        holdOrderDialog.onInteracted = listener
        holdOrderDialog.show()

    }
}
