/*
 * Runnable that sends a share's saved images to WhatsApp. It builds an ACTION_SEND_MULTIPLE intent
 * from the target's files and the catalog's buyer phone, and picks an installed WhatsApp package.
 * It then clears the fragment's progress state and starts the intent.
 */
package app.contacts.sellto

import android.content.Intent
import android.telephony.PhoneNumberUtils
import app.util.AppUtils
import com.o1.dash101.R

class WhatsAppShareRunnable(private val target: ShareImageTarget) : Runnable {
    override fun run() {
        with(target) {
            with(catalogModel) {
                val intent = Intent().apply {
                    action = Intent.ACTION_SEND_MULTIPLE
                    type = "image/*"
                    putParcelableArrayListExtra(Intent.EXTRA_STREAM, files)
                    val formattedPhone = StringBuilder()
                        .append(PhoneNumberUtils.stripSeparators(if (buyerPhone!!.length == 10) "91" else ""))
                        .append(buyerPhone).append("@s.whatsapp.net")
                        .toString()
                    putExtra("jid", formattedPhone)
                }
                when {
                    // The business app is preferred when both apps are installed; with neither, a
                    // toast is shown but the intent is still started with no package set.
                    AppUtils.isPackageInstalled(fragment.context, "com.whatsapp.w4b") -> intent.setPackage("com.whatsapp.w4b")
                    AppUtils.isPackageInstalled(fragment.context, "com.whatsapp") -> intent.setPackage("com.whatsapp")
                    else -> AppUtils.showShortGreyToast(fragment.context, fragment.getString(R.string.oops_whatsapp_is_not_installed_on_your_phone))
                }

                with(fragment) {
                    progressDialog?.dismiss()
                    progressDialog = null
                    sharePending = false
                    startActivity(intent)
                }
            }
        }
    }
}
