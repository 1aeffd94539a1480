/*
 * Sends the images a ShareImageTarget collected in one multi-image intent aimed at the buyer's
 * phone, after clearing the activity's progress dialog and sharing flag.
 */
package app.brc.catalog

import android.content.Intent
import android.telephony.PhoneNumberUtils
import com.o1.dash101.R
import app.util.AppUtils

class WhatsAppShareRunnable(
        val target: ShareImageTarget
) : Runnable {

    override fun run() {
        target.apply {
            val buyerPhone = activity.buyerPhone
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND_MULTIPLE
            sendIntent.type = "image/*"
            sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageFiles)
            sendIntent.putExtra("jid",
                    PhoneNumberUtils.stripSeparators(if (buyerPhone.length == 10) "91" else "") +
                            "$buyerPhone@s.whatsapp.net")
            // The business app is preferred; with neither app installed a toast shows, yet the
            // intent still starts with no package set.
            when {
                AppUtils.isPackageInstalled(activity, "com.whatsapp.w4b") ->
                    sendIntent.setPackage("com.whatsapp.w4b")
                AppUtils.isPackageInstalled(activity, "com.whatsapp") ->
                    sendIntent.setPackage("com.whatsapp")
                else -> AppUtils.showShortGreyToast(activity, activity.getString(R.string.oops_whatsapp_is_not_installed_on_your_phone))
            }
            activity.progressDialog?.dismiss()
            activity.progressDialog = null
            activity.isSharing = false
            activity.startActivity(sendIntent)
        }
    }
}
