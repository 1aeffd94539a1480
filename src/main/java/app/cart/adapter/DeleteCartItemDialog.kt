/*
 * Shows a confirmation dialog for a cart item with cancel, delete and add-to-wishlist buttons,
 * forwarding each tap to onInteracted. The constructor inflates the layout and wires all three
 * buttons, so onInteracted must be set before the dialog is shown, or the first tap throws.
 * Nothing here dismisses the dialog.
 */
package app.cart.adapter

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.o1.dash101.R

/**
 * Mode codes that DeleteCartItemClickListener maps to the three OnCartItemInteractionListener
 * callbacks.
 */
const val MODE_CANCEL_ACTION = 0
const val MODE_DELETE_CART = 1
const val MODE_ADD_TO_WISHLIST = 2


class DeleteCartItemDialog(context: Context): Dialog(context) {

    lateinit var onInteracted: OnCartItemInteractionListener

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_delete_cart_item)

        //region Fixing width of the dialog
        val lp = WindowManager.LayoutParams()
        // Starts from the window's current attributes so that only width, height and gravity
        // change, making the dialog span the screen width and sit centred.
        lp.copyFrom(window?.attributes)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        window?.attributes = lp
        //endregion

        findViewById<TextView>(R.id.cart_cancel).setOnClickListener(
            DeleteCartItemClickListener(
                MODE_CANCEL_ACTION,
                this
            )
        )

        findViewById<TextView>(R.id.cart_item_delete).setOnClickListener(
            DeleteCartItemClickListener(
                MODE_DELETE_CART,
                this
            )
        )

        findViewById<TextView>(R.id.cart_add_to_wish_list).setOnClickListener(
            DeleteCartItemClickListener(
                MODE_ADD_TO_WISHLIST,
                this
            )
        )
    }

    class DeleteCartItemClickListener(val mode: Int, val dialog: DeleteCartItemDialog): View.OnClickListener {
        override fun onClick(p0: View?) {
            when(mode){
                MODE_CANCEL_ACTION -> dialog.onInteracted.onCancelClicked()
                MODE_DELETE_CART -> dialog.onInteracted.onDeleteClicked()
                MODE_ADD_TO_WISHLIST -> dialog.onInteracted.onAddToWishListClicked()
            }
        }
    }

    interface OnCartItemInteractionListener {
        fun onCancelClicked()
        fun onDeleteClicked()
        fun onAddToWishListClicked()
    }
}
