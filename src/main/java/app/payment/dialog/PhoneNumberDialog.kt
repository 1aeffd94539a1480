/*
 * Untitled dialog that asks for a phone number and hands the result to a listener. Cancel and Pay
 * Now call the listener. The typed text is passed as it is, and the dialog neither checks it nor
 * dismisses itself.
 */
package app.payment.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import app.analytics.occludeSensitiveView
import com.o1.dash101.R

class PhoneNumberDialog(context: Context) : Dialog(context) {

    /**
     * Must be assigned before either button is tapped, or the lateinit access throws.
     */
    lateinit var listener: InteractionListener

    interface InteractionListener {

        fun onCancel()

        fun onPayNow(number: String)
    }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dailog_enter_phone_number)


        val layoutParams = WindowManager.LayoutParams()
        // Copies the current window attributes first, so only the width, height and gravity
        // change.
        layoutParams.copyFrom(window?.attributes)
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.CENTER
        window?.attributes = layoutParams


        val cancelButton = findViewById<TextView>(R.id.cancel)
        val editText = findViewById<EditText>(R.id.number_Edit_text)
        val payNowButton = findViewById<TextView>(R.id.pay_now)

        cancelButton.setOnClickListener { listener.onCancel() }
        // The text is read at tap time and may be empty or not a phone number at all.
        payNowButton.setOnClickListener { listener.onPayNow(editText.text.toString()) }
        editText.occludeSensitiveView()
    }
}
