/*
 * Shows the low-balance layout as an untitled, full-width, centred dialog whose cancel and pay-now
 * buttons call onCancel or onPayNow on the LowBalanceListener in onInteracted. The message view is
 * passed to UxCamTracker for occlusion.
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

class LowBalanceDialog(context: Context) : Dialog(context) {

  /**
   * Read lazily on each click, so it must be set before the dialog is shown; otherwise it throws
   * UninitializedPropertyAccessException.
   */
  lateinit var onInteracted: LowBalanceListener

  init {
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    setContentView(R.layout.dialog_low_balance)

    // Copy the existing window attributes first so that only the size and gravity overrides take
    // effect.
    val lp = WindowManager.LayoutParams()
    lp.copyFrom(window?.attributes)
    lp.width = WindowManager.LayoutParams.MATCH_PARENT
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT
    lp.gravity = Gravity.CENTER
    window?.attributes = lp

    // Each listener holds this dialog and an index, where 0 maps to cancel and 1 maps to pay now.
    findViewById<TextView>(R.id.cancel).setOnClickListener(LowBalanceClickListener(0, this))
    findViewById<TextView>(R.id.pay_now).setOnClickListener(LowBalanceClickListener(1, this))
    UxCamTracker.occludeSensitiveViews(findViewById(R.id.message))
  }

  interface LowBalanceListener {
    fun onCancel()

    fun onPayNow()
  }

  private class LowBalanceClickListener(private val index: Int, private val dialog: LowBalanceDialog) : View.OnClickListener {

    override fun onClick(view: View) {
      when (index) {
        0 -> dialog.onInteracted.onCancel()
        1 -> dialog.onInteracted.onPayNow()
        else -> throw NullPointerException()
      }
    }

  }

}
