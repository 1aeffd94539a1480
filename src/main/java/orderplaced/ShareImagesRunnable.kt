/*
 * Starts a WhatsApp share of the collected images. Every saved Uri goes out as a multi-image
 * stream, and the response's buyerPhone goes in a jid extra. The business app is preferred over
 * the regular one. The progress dialog and WhatsApp-return flag are cleared before the activity
 * starts.
 */
package orderplaced

import android.content.Intent
import android.telephony.PhoneNumberUtils
import app.util.AppUtils
import com.o1.dash101.R

class ShareImagesRunnable(private val task: ShareImageTarget) : Runnable {

    override fun run() {
        with(task) {
            val waIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
            waIntent.type = "image/*"
            waIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, images)

            // buyerPhone must be non-null or !! throws. A 10-digit number gets "91" in front
            // before "@s.whatsapp.net"; other lengths are used unchanged.
            response.buyerPhone!!.let { phoneNumber ->
                val numberWithCountryCode = StringBuilder().apply {
                    val code = if (phoneNumber.length == 10) "91" else String()
                    append(PhoneNumberUtils.stripSeparators(code))
                    append(phoneNumber)
                    append("@s.whatsapp.net")
                }
                waIntent.putExtra("jid", numberWithCountryCode.toString())

                when {
                    AppUtils.isPackageInstalled(activity, "com.whatsapp.w4b") -> waIntent.setPackage("com.whatsapp.w4b")
                    AppUtils.isPackageInstalled(activity, "com.whatsapp") -> waIntent.setPackage("com.whatsapp")
                    else -> AppUtils.showShortGreyToast(activity, activity.getString(R.string.oops_whatsapp_is_not_installed_on_your_phone))
                }
                activity.progressDialog?.dismiss()
                activity.progressDialog = null
                activity.returnedFromWhatsApp = false
                activity.startActivity(waIntent)
            }
        }
    }
}
