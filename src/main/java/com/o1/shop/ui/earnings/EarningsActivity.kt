/*
 * Hosts the earnings screens in one container and picks which fragment to show from the launching
 * intent's extras. Without a destination it shows the default list. A payment-details destination
 * supplies a JSON string, which is parsed into a breakup or details fragment. Payment strip text
 * is formatted from a string resource, and each run of text between '*' markers is made bold.
 * Page-view analytics are recorded when the activity is set up and when it returns from the
 * background.
 */
package com.o1.shop.ui.earnings

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import com.google.gson.Gson
import com.o1.dash101.R
import com.melvevia.client.remote.response.earnings.WeeklyEarningsInfoList
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.addFragment
import app.ui.base.BaseActivity
import app.earnings.bank.EarningsFragment
import app.earnings.bank.PaymentSummaryViewModel
import app.earnings.breakup.EarningsBreakupFragment
import app.earnings.breakup.EarningsDetailsFragment
import app.util.AnalyticsErrorReporter
import app.util.AppUtils
import app.util.ScreenActivityRoute

class EarningsActivity : BaseActivity<PaymentSummaryViewModel>() {
    override fun getLayoutRes(): Int = R.layout.activity_earnings

    override fun onSessionCleared() {}
    var paymentStripText = ""

    /**
     * Assumes the injected component is a ViewModelComponent; its parent provides the scheduler,
     * disposable container and network helper the view model is built from.
     */
    override fun injectComponent(activityComponent: ActivityComponent) {

        (activityComponent as ViewModelComponent).parent
            .let { parentActivity ->
                viewModel = PaymentSummaryViewModel(
                    parentActivity.schedulerProvider(),
                    parentActivity.compositeDisposable(),
                    parentActivity.networkHelper()
                )
            }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Analytics run before any fragment is added, so the page view is recorded even when no
        // fragment matches the extras.
        onReturnFromBackground()
        val bundle = intent.extras
        if (bundle != null && bundle.containsKey("DESTINATION_SCREEN_ID")) {
            // The extra's value is compared by equality with each route code. Any other value, or
            // a details route without DESTINATION_SCREEN_INFO, adds no fragment.
            when (bundle.get("DESTINATION_SCREEN_ID")) {
                ScreenActivityRoute.EARNING_SCREEN.code -> showDefaultFragment()
                ScreenActivityRoute.EARNINGS_PAYMENT_DETAILS.code -> {
                    if (bundle.containsKey("DESTINATION_SCREEN_INFO")) {
                        val info = bundle.get("DESTINATION_SCREEN_INFO") as String
                        showDetailedEarning(info)
                    }
                }
            }
        } else {
            showDefaultFragment()
        }
    }

    fun showDefaultFragment() {

        // Uses add rather than replace, so the fragment is placed on top of whatever the container
        // already holds.
        supportFragmentManager.beginTransaction().also { ft ->
            ft.add(R.id.frame_layout_side_menu_activity,
                EarningsFragment().apply {
                    arguments = Bundle().apply { }
                })
            ft.commit()
        }
    }

    fun showDetailedEarning(json: String) {
        // Gson returns null for an empty JSON string, and that case falls back to the default
        // list.
        val itemNames = Gson().fromJson(json, WeeklyEarningsInfoList::class.java)
        if (itemNames == null) {
            showDefaultFragment()
            return
        }
        itemNames.let {
            // The strip text is kept in a field because the fragment's apply block below has its
            // own paymentStripText and reads this one through the activity label. A null
            // paymentStrip is formatted in as an empty string.
            paymentStripText = getString(R.string.payment_strip_note).format(it.paymentStrip ?: "")
            val showPaymentStrip = it.showPaymentStrip
            when {
                // An offer takes priority: when both amounts are set, only the offer amount and
                // message are used.
                it.offerAmount != null || it.refundAmount != null -> {
                    var message: String
                    var amount = 0.0
                    when {
                        it.offerAmount != null -> {
                            message = resources.getString(R.string.earned_offer)
                            amount = it.offerAmount!!
                        }
                        else -> {
                            message = AppUtils.getRefundMessage(
                                it.refundAmount?.toBigDecimal(),
                                it.refundReason,
                                this
                            )
                            amount = it.refundAmount!!
                        }
                    }
                    val fragment = EarningsBreakupFragment.newInstance(
                        message,
                        amount,
                        it,
                        showPaymentStrip,
                        buildStyledText(paymentStripText)
                    )
                    // The tag is resolved, but the fragment is added without it.
                    val fragmentTag: String = resources.getString(R.string.EarningsBreakupDetailsFragment)
                    addFragment(
                        R.id.frame_layout_side_menu_activity,
                        fragment
                    )
                }

                else -> {
                    val fragment = EarningsDetailsFragment().apply {
                        earningsInfo = it
                        this.showPaymentStrip = showPaymentStrip
                        paymentStripText = buildStyledText(this@EarningsActivity.paymentStripText)
                    }
                    // The tag is resolved, but the fragment is added without it.
                    val fragmentTag: String = resources.getString(R.string.EarningsDetailsFragment)
                    addFragment(
                        R.id.frame_layout_side_menu_activity,
                        fragment
                    )
                }
            }
        }
    }

    // Segments enclosed in '*' markers are rendered bold.
    fun buildStyledText(text: String): SpannableStringBuilder {
        // Returns an empty builder at once, so no span is ever set on zero-length text.
        if (text.isEmpty()) {
            return SpannableStringBuilder("")
        }
        var spannableStringBuilder = SpannableStringBuilder("")
        // Split pieces alternate between plain and bold. For "Pay *100* now" the pieces are ["Pay
        // ", "100", " now"], and only index 1 is bold. If a marker has no closing partner, as in
        // "a*b", the text after it is bold to the end.
        val extractedTextString = text.split(DELIMITER)
        extractedTextString.forEachIndexed { index, s ->
            if (index % 2 == 0) {
                spannableStringBuilder.append(extractedTextString[index])
            } else {
                extractedTextString[index].split(DELIMITER)
                    .forEachIndexed { innerIndex, textValue ->
                        spannableStringBuilder.append(textValue)
                        // The span covers only the text just appended. For the example above,
                        // after "Pay " (length 4) and "100" are appended, it runs from 4 to 7.
                        spannableStringBuilder.setSpan(
                            StyleSpan(Typeface.BOLD),
                            spannableStringBuilder.length - textValue.length,
                            spannableStringBuilder.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
            }
        }

        return spannableStringBuilder
    }

    companion object {
        private const val DELIMITER = "*"
    }

    override fun onReturnFromBackground() {
        try {
            pageName = "EARNINGS_LIST"
            subPageName = "PAYMENTS_PAGE"
            pendingParams = HashMap()
            // The previous AnalyticsErrorReporter.label is sent with this page view before it is
            // overwritten below.
            pendingParams["SUB_PAGE_NAME"] = subPageName
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label)
            analytics.pushSourcePageName(pageName)
            AnalyticsErrorReporter.action = pageName
            AnalyticsErrorReporter.label = subPageName

        } catch (e: Exception) {
            // Any failure while tracking is reported and not thrown, so setup continues.
            AnalyticsErrorReporter.reportException(e)
        }
    }
}
