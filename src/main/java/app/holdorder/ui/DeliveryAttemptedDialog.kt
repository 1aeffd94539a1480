/*
 * Shows a full-screen sheet for contacting the customer of a held or delivery-attempted suborder
 * by WhatsApp, SMS or phone call. The caller sets the public fields before onCreate, either
 * through newInstance or directly. onCreate then copies the customer name, phone, message, ids and
 * analytics page name from one of two suborder types, chosen by fromOrderDetails. onCreateView
 * wires four areas to BottomSheetClickListener by index, and each contact action that launches an
 * app is logged through logUserAction before that app opens.
 */
package app.holdorder.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.callback.LoadStateListener
import app.util.AnalyticsTracker
import app.util.AppUtils
import app.util.EventTracker
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.o1.dash101.R
import com.melvevia.client.remote.response.garlaVo.SupplySuborder
import java.net.URLEncoder
import java.util.HashMap

class DeliveryAttemptedDialog : DialogFragment(), LoadStateListener {

    /**
     * The two load callbacks onLoadStarted and onLoadFinished show the same permission-denied
     * toast; only onLoadFailed goes on to the WhatsApp share.
     */
    override fun onLoadStarted() {
        AppUtils.showShortGreyToast(context,
            getString(R.string.inform_customer_permission_denied_message))
    }

    override fun onLoadFinished() {
        AppUtils.showShortGreyToast(context,
            getString(R.string.inform_customer_permission_denied_message))
    }

    override fun onLoadFailed() {
        sendWhatsAppMessage()
    }
    /**
     * Inputs read by onCreate, so assign them before the fragment is created, as newInstance does
     * for supplySuborder.
     */
    var supplySuborder: SupplySuborder? = null
    var orderDetailsSuborder: com.melvevia.client.remote.response.garlaVo.orderDetails.SupplySuborder? = null
    var orderId: Long? = null
    var status: String? = null
    var fromOrderDetails: Boolean = false
    var fromHoldOrder: Boolean = false
    /**
     * Derived in onCreate and read later by the click handlers and logUserAction; the SMS handler
     * can overwrite message.
     */
    var customerName: String = ""
    var customerPhone: String = ""
    var message: String = ""
    var suborderId: String = ""
    var pageName: String = ""
    var orderStatus: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
        // On the order-details path the values come from the other SupplySuborder type and are
        // always logged as ON_HOLD on ORDER_DETAILS_PAGE. Calling toString on a null field stores
        // the text "null", not an empty string.
        if (fromOrderDetails) {
            customerName = orderDetailsSuborder?.customerName.toString()
            customerPhone = orderDetailsSuborder?.customerPhone.toString()
            message = orderDetailsSuborder?.holdOrderInfo?.messageTemplate.toString()
            suborderId = orderDetailsSuborder?.suborderId.toString()
            orderId = orderDetailsSuborder?.orderId
            pageName = "ORDER_DETAILS_PAGE"
            orderStatus = "ON_HOLD"
        } else {
            customerName = supplySuborder?.customerName.toString()
            customerPhone = supplySuborder?.customerPhoneNumber.toString()
            suborderId = supplySuborder?.suborderId.toString()
            orderId = supplySuborder?.orderId
            // For DELIVERY_ATTEMPTED (case-insensitive) the template is filled with the order id,
            // then the product name: "Order %s: %s" with 42 and "Shoes" gives "Order 42: Shoes".
            // Otherwise the hold-order template is used, and a missing template gives "".
            message = if (status?.equals("DELIVERY_ATTEMPTED", true) == true) {
                if (supplySuborder?.deliveryFailedMsg != null) {
                    supplySuborder?.deliveryFailedMsg!!
                            .format(
                                    supplySuborder?.orderId,
                                    supplySuborder?.productName
                            )
                } else ""
            } else {
                supplySuborder?.holdOrderInfo?.messageTemplate ?: ""
            }
            // Outside DELIVERY_ATTEMPTED the page name comes from the tab label via
            // normalizeTabName, and a null tab name gives "".
            pageName = if (status?.equals("DELIVERY_ATTEMPTED", true) == true) "DELIVERY_ATTEMPTED"
            else supplySuborder?.tabName.orEmpty().normalizeTabName()
            orderStatus = if (status?.equals("DELIVERY_ATTEMPTED", true) == true) "DELIVERY_ATTEMPTED"
            else "ON_HOLD"
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_hold_order_bottom_sheet, container, false)

        val bottomSheetRateLayout = view.findViewById<View>(R.id.share_whats_app)
        val bottomSheetDismiss = view.findViewById<View>(R.id.share_sms)
        val bottomSheetRedeemCoins = view.findViewById<View>(R.id.share_phone_call)
        val bottomSheetTransparentArea = view.findViewById<View>(R.id.rl_bottom_sheet_transparent_area)
        view.findViewById<TextView>(R.id.txt_customer_name).text = resources.getString(R.string.contact) + " " + customerName
        // Each area's role follows the index passed to its listener, not the variable name.
        bottomSheetRateLayout.setOnClickListener(BottomSheetClickListener(0, this))

        bottomSheetDismiss.setOnClickListener(BottomSheetClickListener(1, this))

        bottomSheetRedeemCoins.setOnClickListener(BottomSheetClickListener(2, this))

        bottomSheetTransparentArea.setOnClickListener(BottomSheetClickListener(3, this))

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun sendWhatsAppMessage() {
        // Does nothing when neither WhatsApp package is installed. Otherwise the message is copied
        // to the clipboard and URL-encoded as UTF-8 into a click-to-chat link. A phone of exactly
        // 10 characters gets 91 prepended, and any other length is used as it is.
        if (AppUtils.isPackageInstalled(context, "com.whatsapp.w4b") || AppUtils.isPackageInstalled(context, "com.whatsapp")) {
            AppUtils.copyToClipboard(message, context)
            val urlMessage: String = URLEncoder.encode(message, "UTF-8")
            val url = "https://wa.me/" + (if (customerPhone.length == 10) "91" else "") + customerPhone + "?text=" + urlMessage
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // If no activity can open the link, a toast is shown and the method returns before
            // logging or launching anything.
            context!!.packageManager.resolveActivity(i, 0) ?: run {
                AppUtils.showShortGreyToast(context, getString(R.string.oops_whatsapp_is_not_installed_on_your_phone))
                return
            }
            logUserAction("WHATSAPP")
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    fun logUserAction(action: String) {
        // DELIVERY_ATTEMPTED actions go through EventTracker with the ids and status. Other
        // statuses send a USER_ACTION_TAKEN event whose CONTACTED_BUYER attribute holds the
        // action, with a null orderId sent as "". Errors inside that try are recorded to
        // Crashlytics rather than thrown.
        if (status?.equals("DELIVERY_ATTEMPTED", true) == true) {
            EventTracker(context!!).trackUserActionTaken(action, orderId.toString(),
                    suborderId, orderStatus, pageName)
        } else {
            val fragmentActivity = activity!!
            try {
                val eventAttributes = HashMap<String, Any>()
                eventAttributes["PAGE_NAME"] = pageName
                eventAttributes["ORDER_ID"] = orderId?.toString() ?: ""
                eventAttributes["CONTACTED_BUYER"] = action
                eventAttributes["ORDER_STATUS"] = orderStatus
                val tracker = AnalyticsTracker.getInstance(fragmentActivity)
                tracker.sendEvent("USER_ACTION_TAKEN", tracker.buildEventProperties(eventAttributes), true)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    // index: 0 WhatsApp, 1 SMS, 2 phone call, 3 dismiss
    inner class BottomSheetClickListener internal constructor(private val index: Int, private val target: DeliveryAttemptedDialog) : View.OnClickListener {

        /**
         * Works through target rather than the outer instance; startActivity here is the enclosing
         * fragment's method.
         */
        override fun onClick(view: View) {
            when (index) {
                0 -> target.sendWhatsAppMessage()


                1 -> {
                    target.logUserAction("SMS")
                    // For DELIVERY_ATTEMPTED the SMS text is rebuilt from the template with every
                    // '*' removed before formatting, then stored back into message. A later
                    // WhatsApp tap therefore sends the stripped text as well. Other statuses keep
                    // the message set in onCreate.
                    if (target.status?.equals("DELIVERY_ATTEMPTED", true) == true) {
                        if (target.supplySuborder?.deliveryFailedMsg != null) {
                            target.message = target.supplySuborder!!.deliveryFailedMsg!!.replace("*","").format(
                                    target.supplySuborder?.orderId,
                                    target.supplySuborder?.productName
                            )
                        } else {
                            target.message = ""
                        }
                    }
                    val smsIntent = Intent(Intent.ACTION_VIEW)
                    // The SMS app is picked by this MIME type, with the number in the "address"
                    // extra and the text in "sms_body".
                    smsIntent.type = "vnd.android-dir/mms-sms"
                    smsIntent.putExtra("address", target.customerPhone)
                    smsIntent.putExtra("sms_body", target.message)
                    startActivity(smsIntent)
                }

                2 -> {
                    target.logUserAction("CALL")
                    val callIntent = Intent(Intent.ACTION_DIAL)
                    // The dial URI is the tel string resource followed by the raw phone;
                    // ACTION_DIAL opens the dialer without placing the call.
                    val uri = String.format("%s%s", target.resources.getString(R.string.tel), target.customerPhone)
                    callIntent.data = Uri.parse(uri)
                    startActivity(callIntent)
                }

                // Closes the sheet without logging any action.
                3 -> target.dialog?.dismiss()
            }
        }
    }

    companion object {
        const val STYLE_NORMAL = 0

        fun newInstance(suborder: SupplySuborder) = DeliveryAttemptedDialog().apply { supplySuborder = suborder }
    }
}

/** A tab label as an analytics page name: "Arriving Today" gives "ARRIVING_TODAY". */
private fun String.normalizeTabName() = trim().uppercase(java.util.Locale.US).replace(' ', '_')
