/*
 * Any click hides the soft keyboard through the holder row's context, which the cast requires to
 * be an Activity.
 */
package app.cart.customerprice

import android.app.Activity
import android.view.View
import app.util.AppUtils

class PriceMrpClickListener(private val holder: CartPriceViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        AppUtils.hideKeyboardFromActivity(holder.itemView.context as Activity)
    }
}
