/*
 * Title-less dialog that shows a suborder's customer name, phone and address, full width and
 * centred. Its two buttons report back through onInteracted via HoldOrderDialogClickListener, so
 * the owner must set onInteracted before the user can tap. The dialog does no network work itself;
 * the owner's listener decides what each action does.
 */
package app.supplyorder.holdorder

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView
import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplySuborder

class HoldOrderUpdateDialog(context: Context, val supplyOrder: SupplySuborder) : Dialog(context) {

    /**
     * Read only when a button is clicked; accessing it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onInteracted: HoldOrderActionListener

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_on_hold_order_update)

        // Starts from the window's current attributes, so only width, height and gravity change.
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(window?.attributes)
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        window?.attributes = lp

        val customerName = findViewById<CustomTextView>(R.id.customer_name)
        val customerNumber = findViewById<CustomTextView>(R.id.customer_number)
        val customerAddress = findViewById<CustomTextView>(R.id.customer_address)
        val updateAddressButton = findViewById<CustomTextView>(R.id.update_address)
        val confirmOrderButton = findViewById<CustomTextView>(R.id.confirm_order)

        customerName.text = supplyOrder.customerName
        customerNumber.text = supplyOrder.customerPhone
        customerAddress.text = supplyOrder.customerAddress

        // Mode 0 maps to onUpdateAddress and mode 1 to onConfirmOrder in
        // HoldOrderDialogClickListener.
        updateAddressButton.setOnClickListener(HoldOrderDialogClickListener(0, this))
        confirmOrderButton.setOnClickListener(HoldOrderDialogClickListener(1, this))

    }

    interface HoldOrderActionListener {
        fun onUpdateAddress()
        fun onConfirmOrder()
    }

}
