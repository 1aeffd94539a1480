/*
 * Builds a multi-image send intent for the catalogue's buyer, aimed at WhatsApp Business or else
 * WhatsApp. It then closes the share dialog, clears the fragment's share flags and starts the
 * intent. It runs once every image of an ImageShareTarget batch is saved.
 */
package app.welrorel.ui

import android.content.Intent
import android.telephony.PhoneNumberUtils
import app.util.AppUtils
import com.o1.dash101.R

internal class ShareImagesTask(val owner: ImageShareTarget) : Runnable {
    override fun run() {
        owner.apply {
            // Throws if the catalogue has no buyer phone.
            val buyerPhone = catalog.buyerPhone!!

            val shareIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
            shareIntent.type = "image/*"
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, images)
            var phoneNumberWithCountryCode = StringBuilder()
            // A 10-digit number N becomes 91N; numbers of other lengths are used as given.
            phoneNumberWithCountryCode.append(PhoneNumberUtils.stripSeparators(if(buyerPhone.length==10) "91" else ""))
            phoneNumberWithCountryCode.append(buyerPhone)
            shareIntent.putExtra("jid", "$phoneNumberWithCountryCode@s.whatsapp.net")

            // If neither app is installed, a toast is shown but the intent is still started with
            // no package set.
            if (AppUtils.isPackageInstalled(fragment.context, "com.whatsapp.w4b")) {
                //WhatsApp BUSINESS is installed
                shareIntent.`package` = "com.whatsapp.w4b"
            } else if (AppUtils.isPackageInstalled(fragment.context, "com.whatsapp")) {
                //WhatsApp is installed
                shareIntent.`package` = "com.whatsapp"
            } else {
                //WhatsApp is not installed
                AppUtils.showShortGreyToast(fragment.context, fragment.getString(R.string.oops_whatsapp_is_not_installed_on_your_phone))
            }
            fragment.apply {
                awaitingShareResume = false
                dialog?.dismiss()
                dialog = null
                shareInProgress = false
                requireContext().startActivity(shareIntent)
            }

        }
    }
}
