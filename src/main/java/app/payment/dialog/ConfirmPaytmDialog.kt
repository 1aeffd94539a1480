/*
 * Shows the confirm-Paytm layout as an untitled, full-width, vertically centred dialog and
 * forwards its cancel and pay-now clicks to the ConfirmPaytmListener held in onInteracted. Each
 * button gets its own click listener, tagged with an index that picks which listener method runs.
 */
package app.payment.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import app.analytics.UxCamTracker
import com.o1.dash101.R

class ConfirmPaytmDialog(context: Context) : Dialog(context) {

  /**
   * Must be assigned before either button is clicked, because a click reads it and throws
   * UninitializedPropertyAccessException if it is unset.
   */
  lateinit var onInteracted: ConfirmPaytmListener

  init {
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    setContentView(R.layout.dialog_confirm_paytm)

    // Start from the window's current attributes so that only width, height and gravity change.
    val lp = WindowManager.LayoutParams()
    lp.copyFrom(window?.attributes)
    lp.width = WindowManager.LayoutParams.MATCH_PARENT
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT
    lp.gravity = Gravity.CENTER
    window?.attributes = lp

    findViewById<TextView>(R.id.cancel).setOnClickListener(ConfirmPaytmClickListener(0, this))
    findViewById<TextView>(R.id.pay_now).setOnClickListener(ConfirmPaytmClickListener(1, this))
    // The message view is handed to UxCamTracker.occludeSensitiveViews after setContentView,
    // because findViewById can only find views in the inflated layout.
    UxCamTracker.occludeSensitiveViews(findViewById(R.id.message))
  }

  interface ConfirmPaytmListener {
    fun onCancel()

    fun onPayNow()
  }

  private class ConfirmPaytmClickListener(private val index: Int, private val dialog: ConfirmPaytmDialog) : View.OnClickListener {

    override fun onClick(view: View) {
      when (index) {
        0 -> dialog.onInteracted.onCancel()
        1 -> dialog.onInteracted.onPayNow()
        else -> throw NullPointerException()
      }
    }

  }

}
