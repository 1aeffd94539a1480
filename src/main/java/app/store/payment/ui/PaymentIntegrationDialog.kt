/*
 * Full-screen dialog that either shows a payment integration form or reports a verification
 * result, chosen once in onCreateView from verificationStatus. Callers have to set
 * verificationStatus, onVerified and onFailed before the view is created; a null status gives the
 * result layout in its failure form. The form branch wires the terms checkbox to
 * IntegrationCheckListener, which keeps termsAccepted up to date, and passes this dialog to the
 * integration click listeners. The result branch wires its button to DismissClickListener, which
 * calls onVerified or onFailed and then closes the dialog. Each layout records a PAGE_VIEWED event
 * for CleverTap.
 */
package app.store.payment.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.Platform
import app.database.entity.StorePaymentDialogData
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomAppCompatImageView
import com.o1.shop.ui.view.CustomFontButton
import com.o1.shop.ui.view.CustomFontCheckBox
import com.o1.shop.ui.view.CustomTextView
import unnamed.PaymentIntegrationClickListener
import unnamed.PaymentIntegrationLinkClickListener

class PaymentIntegrationDialog : DialogFragment() {
    /**
     * Loaded only for the integration form; it stays null for the result layout.
     */
    var shakeAnimation: Animation? = null
    /**
     * Mirrors the terms checkbox through IntegrationCheckListener. It starts false, and
     * onCreateView does not reset it.
     */
    var termsAccepted: Boolean = false
    /**
     * Read when the view is created and again by DismissClickListener on dismissal. Changing it
     * afterwards does not redraw the dialog.
     */
    var verificationStatus: StorePaymentDialogData? = null
    /**
     * Called by DismissClickListener after a successful verification; when null, the dialog is
     * only dismissed.
     */
    var onVerified: (() -> Any?)? = null
    /**
     * Called by DismissClickListener when verification failed or no status is set; when null, the
     * dialog is only dismissed.
     */
    var onFailed: (() -> Any?)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, so it sits in onCreate; the full-screen
        // style applies to both layouts.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var view: View? = null
        // Only an explicit true shows the form; false or a null status falls through to the result
        // layout.
        if (verificationStatus?.showPaymentIntegrationView == true) {
            view = inflater.inflate(R.layout.dialog_store_payment_integration, container, false)
            view?.let {

                shakeAnimation = AnimationUtils.loadAnimation(it.context, R.anim.shake_it)

                if (AppAnalyticsManager.instance == null) {
                    Log.e(
                        "APP ANALYTICS MANAGER",
                        "Please initialize the AppAnalyticsManager in Application file"
                    )
                }
                // If the manager is missing, the log above only records that, and the !! then
                // throws, so no view is returned.
                AppAnalyticsManager.instance!!
                    .trackEvent(
                        AnalyticsEvent("PAGE_VIEWED")
                            .apply {
                                eventProperties = HashMap<String, Any?>()
                                    .apply {
                                        put(
                                            "PAGE_NAME",
                                            "INTEGRATE_PAYU"
                                        )
                                    }
                                forPlatforms(Platform.CLEVER_TAP)
                            }
                    )
                it.findViewById<CustomFontCheckBox>(R.id.check_box_payment_integration).setOnCheckedChangeListener(
                    IntegrationCheckListener(this)
                )
                //IntegrationClick Listener
                it.findViewById<CustomFontButton>(R.id.btn_verify_account)
                    .setOnClickListener(
                        PaymentIntegrationClickListener(
                            0,
                            it,
                            this@PaymentIntegrationDialog
                        )
                    )
                // Each link listener gets a mode number per target: 0 for the create-account text,
                // 1 for the terms-and-conditions text and 2 for the whole container. The verify
                // button and terms text use PaymentIntegrationClickListener modes 0 and 1, which
                // also receive the root view.
                it.findViewById<CustomTextView>(R.id.txt_payment_integration_create_account)
                    .setOnClickListener(
                        PaymentIntegrationLinkClickListener(
                            0,
                            this@PaymentIntegrationDialog
                        )
                    )

                it.findViewById<CustomTextView>(R.id.txt_payment_integration_terms)
                    .setOnClickListener(
                        PaymentIntegrationClickListener(
                            1, it, this
                        )
                    )

                it.findViewById<CustomTextView>(R.id.txt_term_Conditions)
                    .setOnClickListener(
                        PaymentIntegrationLinkClickListener(
                            1,
                            this@PaymentIntegrationDialog
                        )
                    )

                it.findViewById<ConstraintLayout>(R.id.dialog_store_payment_container)
                    .setOnClickListener(
                        PaymentIntegrationLinkClickListener(
                            2, this@PaymentIntegrationDialog
                        )
                    )
            }
        } else {
            // Result layout. The same views are filled for success and failure, with only the
            // icon, event name and button label differing, while the title and message come from
            // verificationStatus in both cases.
            view = inflater.inflate(R.layout.dialog_store_payment_verfication, container, false)

            view?.let {
                // With a null status this is false, so the failure form is shown with a null title
                // and message.
                if (verificationStatus?.isVerificationSuccessFul == true) {
                    if (AppAnalyticsManager.instance == null) {
                        Log.e(
                            "APP ANALYTICS MANAGER",
                            "Please initialize the AppAnalyticsManager in Application file"
                        )
                    }
                    AppAnalyticsManager.instance!!
                        .trackEvent(
                            AnalyticsEvent("PAGE_VIEWED")
                                .apply {
                                    eventProperties = HashMap<String, Any?>()
                                        .apply {
                                            put(
                                                "PAGE_NAME",
                                                "PAYU_INTEGRATION_SUCCESSFUL_POPUP"
                                            )
                                        }
                                    forPlatforms(Platform.CLEVER_TAP)
                                }
                        )
                    // Glide loads the drawable into the status image, tied to the view's context.
                    Glide.with(it.context)
                        .load(R.drawable.ic_tick_bright_green)
                        .into(it.findViewById<CustomAppCompatImageView>(R.id.img_store_payment_integration_status))
                    it.findViewById<CustomTextView>(R.id.txt_verification_status_title).text =
                        verificationStatus?.dialogSubmitTitle

                    it.findViewById<CustomTextView>(R.id.txt_verification_status_msg).text =
                        verificationStatus?.dialogSubmitMsg

                    it.findViewById<CustomTextView>(R.id.txt_dialog__button).text =
                        getString(R.string.ok)
                } else {
                    if (AppAnalyticsManager.instance == null) {
                        Log.e(
                            "APP ANALYTICS MANAGER",
                            "Please initialize the AppAnalyticsManager in Application file"
                        )
                    }
                    AppAnalyticsManager.instance!!
                        .trackEvent(
                            AnalyticsEvent("PAGE_VIEWED")
                                .apply {
                                    eventProperties = HashMap<String, Any?>()
                                        .apply {
                                            put(
                                                "PAGE_NAME",
                                                "PAYU_INTEGRATION_FAILURE_POPUP"
                                            )
                                        }
                                    forPlatforms(Platform.CLEVER_TAP)
                                }
                        )
                    Glide.with(it.context)
                        .load(R.drawable.ic_cross_big_red)
                        .into(it.findViewById<CustomAppCompatImageView>(R.id.img_store_payment_integration_status))

                    it.findViewById<CustomTextView>(R.id.txt_verification_status_title).text = verificationStatus?.dialogSubmitTitle

                    it.findViewById<CustomTextView>(R.id.txt_verification_status_msg).text = verificationStatus?.dialogSubmitMsg

                    it.findViewById<CustomTextView>(R.id.txt_dialog__button).text = getString(R.string.try_again)
                }
                // The button label differs by outcome, but the click always goes to
                // DismissClickListener, which checks verificationStatus again at click time to
                // pick the callback.
                it.findViewById<CustomTextView>(R.id.txt_dialog__button).setOnClickListener(
                    DismissClickListener(
                        this@PaymentIntegrationDialog
                    )
                )
            }

        }
        // view is assigned in both branches, so one of the two layouts is returned.
        return view
    }


    /**
     * Adds nothing beyond the base class.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
