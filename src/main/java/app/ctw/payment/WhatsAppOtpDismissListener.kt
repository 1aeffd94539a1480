/*
 * Click handler that dismisses a dialog and then leaves the screen. From EnterWhatsAppOTPActivity
 * it opens CTWSetupPageActivity; from any other context it finishes the given activity.
 */
package app.ctw.payment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.o1.shop.ui.whatsappads.CTWSetupPageActivity
import com.o1.shop.ui.whatsappads.EnterWhatsAppOTPActivity

class WhatsAppOtpDismissListener(private val dialog: AlertDialog, private val context: Context, private val activity: Activity) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
        if (context is EnterWhatsAppOTPActivity) {
            val intent = Intent(context, CTWSetupPageActivity::class.java)
            // With CLEAR_TOP, if CTWSetupPageActivity is already in the task, the activities above
            // it are closed instead of a new copy being stacked on top.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
        } else {
            activity.finish()
        }
    }


}
