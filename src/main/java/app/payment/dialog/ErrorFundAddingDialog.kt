/*
 * Shows the error-fund-adding layout as an untitled, full-width, centred dialog and routes its
 * cancel and pay-now clicks to the ErrorFundAddingListener in onInteracted. Unlike the two sibling
 * dialogs, it does not occlude a message view.
 */
package app.payment.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.o1.dash101.R

class ErrorFundAddingDialog(context: Context) : Dialog(context) {

  /**
   * Assign before the dialog can be clicked, because an unassigned value throws
   * UninitializedPropertyAccessException.
   */
  lateinit var onInteracted: ErrorFundAddingListener

  init {
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    setContentView(R.layout.dialog_error_fund_adding)

    val lp = WindowManager.LayoutParams()
    lp.copyFrom(window?.attributes)
    lp.width = WindowManager.LayoutParams.MATCH_PARENT
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT
    lp.gravity = Gravity.CENTER
    window?.attributes = lp

    // Index 0 maps to onCancel and 1 to onPayNow. The dialog itself is passed in, so onInteracted
    // is read at click time and may be set after construction.
    findViewById<TextView>(R.id.cancel).setOnClickListener(ErrorFundAddingClickListener(0, this))
    findViewById<TextView>(R.id.pay_now).setOnClickListener(ErrorFundAddingClickListener(1, this))
  }

  interface ErrorFundAddingListener {
    fun onCancel()

    fun onPayNow()
  }

  private class ErrorFundAddingClickListener(private val index: Int, private val dialog: ErrorFundAddingDialog) : View.OnClickListener {

    override fun onClick(view: View) {
      when (index) {
        0 -> dialog.onInteracted.onCancel()
        1 -> dialog.onInteracted.onPayNow()
        else -> throw NullPointerException()
      }
    }

  }

}
