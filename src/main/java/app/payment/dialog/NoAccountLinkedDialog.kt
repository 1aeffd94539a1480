/*
 * A title-less dialog, shown full-width at the screen centre, that reports a tap on its ok view to
 * the onInteracted listener.
 */
package app.payment.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.o1.dash101.R

class NoAccountLinkedDialog(context: Context) : Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dilog_no_account_linked)
        val wmlp = WindowManager.LayoutParams()
        // Copying the window's current attributes first keeps its other settings, so only width,
        // height and gravity are overridden.
        wmlp.copyFrom(window?.attributes)
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        wmlp.gravity = Gravity.CENTER
        window?.attributes = wmlp
        findViewById<TextView>(R.id.ok).setOnClickListener {
            onInteracted.onConfirmed()
        }
        val message              = findViewById<TextView>(R.id.detailed_message)
    }

    /**
     * Must be assigned before the ok view is tapped, because the click handler reads it.
     */
    lateinit var onInteracted: NoAccountListener

}
