/*
 * Handles the two result-screen buttons of DeliveryAttemptedResultFragment. Mode 0 builds a
 * customer message from the suborder's cancelled or rescheduled template, copies it to the
 * clipboard and opens a wa.me chat link for the customer's number. Mode 1 finishes the host
 * activity. Everything is read from the fragment at click time, so deliveryStatus holds what
 * initViews set.
 */
package app.aldator

import android.content.Intent
import android.net.Uri
import android.view.View
import app.util.AppUtils
import app.util.DateAndTimeUtils
import app.util.EventTracker
import com.o1.dash101.R
import java.net.URLEncoder

class ResultActionClickListener(private val mode: Int, private val fragment: DeliveryAttemptedResultFragment) : View.OnClickListener  {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {

                val suborder = fragment.suborder
                // Either the business or the regular WhatsApp package is enough; with neither,
                // only the toast at the end is shown.
                if (AppUtils.isPackageInstalled(fragment.context, "com.whatsapp.w4b") || AppUtils.isPackageInstalled(fragment.context, "com.whatsapp")) {
                    var message = ""


                    // Format arguments for the cancel template are orderId, then productName; a
                    // missing template sends an empty message.
                    if (fragment.screenName.equals("CANCEL_ORDER_SCREEN", true)) {
                        message = if (suborder?.deliveryCancelledMsg != null) {
                            String.format(suborder.deliveryCancelledMsg
                                    ?: "", suborder.orderId, suborder.productName)
                        } else {
                            ""
                        }

                    } else {

                        // Format arguments for the reschedule template are the formatted date (or
                        // null), orderId, then productName, in that order.
                        message = if (suborder?.deliveryRescheduledMsg != null) {
                            // A missing date is passed on as null. Here the date is
                            // formatted with AppUtils.formatDate, not with the ordinal style used
                            // on screen.
                            val parseIsoDate = fragment.date?.let { DateAndTimeUtils.parseIsoDate(it) }

                            String.format(suborder.deliveryRescheduledMsg
                                    ?: "", AppUtils.formatDate(parseIsoDate?.time), suborder.orderId, suborder.productName)
                        } else {
                            ""
                        }
                    }


                    // The message is copied before the chat opens, so it is on the clipboard even
                    // if the prefilled text is lost.
                    AppUtils.copyToClipboard(message, fragment.context)

                    // URLEncoder uses form encoding, so a space becomes "+", e.g. "Hi there"
                    // becomes "Hi+there".
                    val encodedMessage = URLEncoder.encode(message, "UTF-8")

                        // 10-digit numbers get the "91" country code prefix
                        val url = "https://wa.me/${
                        if (suborder?.customerPhoneNumber.toString().length == 10) {
                            "91"
                        } else {
                            ""
                        }
                    }${suborder?.customerPhoneNumber}?text=$encodedMessage"

                        // A 10-digit number gets the 2-digit prefix, giving 12 digits. Numbers of
                        // any other length are used as they are.
                        val uri = Uri.parse(url)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        // The link is opened only if some app resolves the VIEW intent; context!!
                        // throws if the fragment is no longer attached.
                        if (intent.resolveActivity(fragment.context!!.packageManager) != null) {
                            val tracker = EventTracker(fragment.context!!)
                            // The event is tracked before the chat is started, with "WHATSAPP" as
                            // the action and "SUCCESS_PAGE" as the page.
                            tracker.trackUserActionTaken("WHATSAPP", suborder?.orderId.toString(), suborder?.suborderId.toString(), fragment.deliveryStatus, "SUCCESS_PAGE")

                            val uri = Uri.parse(url)
                            fragment.startActivity(Intent(Intent.ACTION_VIEW, uri))
                        } else {
                            AppUtils.showShortGreyToast(fragment.context, fragment.getString(R.string.oops_whatsapp_is_not_installed_on_your_phone))
                        }

                } else {
                    AppUtils.showShortGreyToast(fragment.context, fragment.getString(R.string.oops_whatsapp_is_not_installed_on_your_phone))
                }


            }
            // Does nothing if the fragment has no activity; any other mode value is ignored.
            1 -> fragment.activity?.finish()
        }

    }
}
