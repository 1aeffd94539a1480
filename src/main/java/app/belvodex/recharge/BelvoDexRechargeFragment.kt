/*
 * Lets the user choose a credit recharge amount, checks it, opens a payment screen for it and
 * reacts to that screen's result. Preset chips and typing both write into one amount field, whose
 * AmountTextWatcher keeps a ₹ prefix, parses the amount into rechargeAmount and enables the
 * recharge button only for 200 to 100000. RechargeClickListener sends that amount to the shared
 * BelvoDexRechargeViewModel. Its loading LiveData drives the button spinner, and its
 * rechargeResponse LiveData supplies the ids used to start RazorpayPaymentActivity for a result.
 * onActivityResult then resets the form and records success or failure analytics, using the amount
 * saved at submit time and the first-recharge flag taken from the response.
 */
package app.belvodex.recharge

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import com.o1.dash101.R
import com.o1.shop.ui.activity.paymentmethod.RazorpayPaymentActivity
import com.o1.shop.ui.belvodex.BelvoDexActivity
import com.o1.shop.ui.view.CustomFontEditText
import kotlinx.android.synthetic.main.fragment_shipping_credits_recharge.*
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.Platform
import app.analytics.UxCamTracker
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.ReducerProvider
import app.popup.rating.RatingReviewDialog
import belvodex.ui.BelvoDexRemoteRepository
import app.ui.base.BaseViewModelFragment
import app.util.AppConfig
import app.belvodex.recharge2.BelvoDexRechargeViewModel
import app.util.AppUtils
import app.util.ViewModelFactory
import java.math.BigDecimal

/**
 * Implements View.OnClickListener only for the five preset chips. The recharge button gets its own
 * RechargeClickListener and the amount field an AmountTextWatcher, and both hold a reference back
 * to this fragment so they can read and write its private state.
 */
class BelvoDexRechargeFragment : BaseViewModelFragment<BelvoDexRechargeViewModel>(), View.OnClickListener {

    /**
     * Mirrors the last value of viewModel.loading and is read when a recharge response arrives, to
     * decide whether to show the please-wait text.
     */
    private var isRechargeInProgress = false
    /**
     * Set by a chip click just before it writes its amount into the field. The watcher's next pass
     * consumes it by clearing it instead of unhighlighting every chip.
     */
    private var isPresetSelected = false
    /**
     * Copied from each recharge response before the payment screen opens, so onActivityResult can
     * decide whether to send the first-recharge events.
     */
    private var isFirstRecharge = false
    /**
     * Used only after a successful payment, where showLoading(true) is called on it; nothing
     * happens if it is left null.
     */
    var resultListener: RechargeLoadingCallback? = null
    /**
     * Matched in onActivityResult so that only results from the payment screen started here are
     * handled.
     */
    private val RAZORPAY_REQUEST_CODE = 321

    /**
     * These three are filled from the latest recharge response and passed, force-unwrapped, to the
     * payment intent.
     */
    private var razorpayNotes: String? = ""
    private var razorpayOrderId: String? = ""
    private var belvoDexPaymentId: Long? = 0
    /**
     * Updated by AmountTextWatcher on every non-empty edit; an emptied field leaves the previous
     * value in place while the button is disabled.
     */
    private var rechargeAmount: BigDecimal = BigDecimal.ZERO
    /**
     * Snapshot of rechargeAmount taken when the recharge is submitted, so result analytics report
     * the submitted amount even if the field changed meanwhile; the events fall back to 0 when it
     * is null.
     */
    private var lastRechargeAmount: BigDecimal? = BigDecimal.ZERO

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        (fragmentComponent as ViewModelFactoryComponent).run {
            // The activity, not the fragment, is the ViewModelProvider owner, so this view model
            // is shared with the activity and outlives this fragment's view; its LiveData values
            // are delivered again to each new observer.
            viewModel = ViewModelProvider(
                this.fragmentModule.providesFragment().activity!!,
                ViewModelFactory(
                    BelvoDexRechargeViewModel::class,
                    ReducerProvider(appComponent.schedulerProvider, appComponent.compositeDisposable,
                        appComponent.networkErrorMapper, BelvoDexRemoteRepository(appComponent.networkService),
                        appComponent.userRepository))
            ).get(BelvoDexRechargeViewModel::class.java)
        }
    }

    override fun onCleanup() {}

    override fun observeViewModel() {
        super.observeViewModel()
        // A true value shows the spinner and clears the button text; false clears the progress
        // flag, hides the spinner and restores the button text.
        viewModel.loading.observe(this, Observer {
            it?.run {
                if (it) {
                    button_credits_recharge.text = ""
                    isRechargeInProgress = it
                    loadingProgress.visibility = View.VISIBLE
                } else {
                    isRechargeInProgress = it
                    loadingProgress.visibility = View.GONE
                    button_credits_recharge.text = resources.getString(R.string.recharge)
                }
            }
        })

        // Each response carries the payment id, order id, notes and first-recharge flag needed to
        // open the payment screen.
        viewModel.rechargeResponse.observe(this, Observer {
            it ?: return@Observer
            belvoDexPaymentId = it?.belvoDexPaymentId
            razorpayOrderId = it?.razorpayOrderId
            razorpayNotes = it?.notes
            // When loading is already false, the spinner is hidden and the button shows the
            // please-wait text while the payment screen opens.
            if (!isRechargeInProgress) {
                loadingProgress.visibility = View.GONE
                button_credits_recharge.text = resources.getString(R.string.please_wait)
            }
            isFirstRecharge = it.isFirstRecharge
            // The payment screen is launched once for each response, which is cleared below so
            // that a rebuilt view does not launch it again. The ids above are force-unwrapped, so a
            // response missing any of them throws here. The amount is sent as a whole number:
            // 500.75 becomes 500.
            startActivityForResult(RazorpayPaymentActivity.createBelvoDexPaymentIntent(context!!,
                "BelvoDexActivity", AppUtils.getStoreId(context),
                belvoDexPaymentId!!,
                razorpayOrderId!!,
                rechargeAmount.toLong(),
                razorpayNotes!!), RAZORPAY_REQUEST_CODE)
            viewModel.rechargeResponse.postValue(null)
        })
    }

    /**
     * Puts the form into its empty state: no amount, no chip selected, button disabled and the
     * insufficient-funds layout hidden.
     */
    override fun initViews(view: View) {
        // Shift window contents to the top.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        label_recharge_failure.run { }
        // Applies the bold 20sp amount style, which the watcher applies again on every edit.
        updateAmountTextStyle()
        layout_insufficient_funds.visibility = View.GONE
        label_add_shop101_credit.run { text = resources.getString(R.string.add_shipping_credit) }

        textView_recharge_200.setOnClickListener(this)
        textView_recharge_500.setOnClickListener(this)
        textView_recharge_2000.setOnClickListener(this)
        textView_recharge_5000.setOnClickListener(this)
        textView_recharge_10000.setOnClickListener(this)

        // Edit Text for custom recharge amount
        edittext_credits_recharge_amount.run {
            // Cleared before the watcher is attached below, so this change runs no validation.
            setText("")
            setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL)
            // Places the cursor after any existing text.
            Selection.setSelection(text, text!!.length)

            // Add a text watcher to validate the amount and update the recharge button.
            addTextChangedListener(AmountTextWatcher(this, this@BelvoDexRechargeFragment))

            // The button starts disabled until the watcher sees a valid amount; its click handler
            // then submits whatever rechargeAmount holds.
            button_credits_recharge.also { updateButton ->
                resetRechargeButton(updateButton)
                updateButton.setOnClickListener(RechargeClickListener(updateButton, this@BelvoDexRechargeFragment)) }
        }
        UxCamTracker.occludeSensitiveViews(edittext_credits_recharge_amount)
    }

    /**
     * Puts the button into its disabled state with the select-amount prompt. It is called at
     * start, for empty or out-of-range amounts and after each payment result.
     */
    private fun resetRechargeButton(button: Button) {
        button.run {
            isClickable = false
            isEnabled = false
            text = resources.getString(R.string.select_amount_to_recharge)
            background = ContextCompat.getDrawable(context, R.drawable.button_bg_white_four)
        }
    }

    /**
     * Called only from the preset chip clicks, so typed amounts are not tracked here. The event
     * goes to the CLEVER_TAP platform alone and carries the page the activity was opened from.
     */
    private fun trackAmountEntered(amount: Long) {
        val eventProperties = hashMapOf<String, Any>("ACTION_NAME" to "RECHARGE_AMOUNT_ENTERED", "PAGE_NAME" to "SHIPPING_CREDITS")
        eventProperties["AMOUNT"] = amount
        eventProperties["SOURCE_PAGE_NAME"] = BelvoDexActivity.sourcePage
        AppAnalyticsManager.instance.trackEvent(AnalyticsEvent.create("USER_PERFORMED_ACTION")
            .put(eventProperties)
            .forPlatforms(Platform.CLEVER_TAP))
    }

    /**
     * Only onTextChanged does work. It keeps the ₹ prefix, clears chip highlights for typed input,
     * parses the amount and sets the button and error label for one of four cases: empty, below
     * 200, above 100000, or valid.
     */
    private class AmountTextWatcher(private val amountInput: CustomFontEditText,
        private val fragment: BelvoDexRechargeFragment) : TextWatcher {

        override fun afterTextChanged(editable: Editable?) {
        }

        override fun beforeTextChanged(charSequence: CharSequence?,
            start: Int, before: Int, count: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence?,
            start: Int, before: Int, count: Int) {
            // Text without the symbol is rewritten through the shipping_credit_amount format and
            // the cursor is moved to the end. That setText fires this watcher again for the new
            // text before this call continues.
            if (!charSequence.toString().contains("₹")) {
                fragment.edittext_credits_recharge_amount.run {
                    setText(amountInput.resources.getString(R.string.shipping_credit_amount, charSequence.toString()))
                    Selection.setSelection(text, text!!.length)
                }
            }
            // Reset all chip buttons.
            if (fragment.isPresetSelected) {
                // A chip click sets the flag just before its setText, so that pass skips the reset
                // and clears the flag; later typing unhighlights all five chips.
                fragment.isPresetSelected = false
            } else {
                fragment.run {
                    unhighlightChip(textView_recharge_200)
                    unhighlightChip(textView_recharge_500)
                    unhighlightChip(textView_recharge_2000)
                    unhighlightChip(textView_recharge_5000)
                    unhighlightChip(textView_recharge_10000)
                }
            }
            fragment.updateAmountTextStyle()
            // Process amount.
            val inputString = charSequence.toString()
            if (inputString.isNotEmpty()) {
                var rechargeAmount : BigDecimal
                // The symbol is taken to be the first character, so everything after index 0 is
                // parsed: "₹500" gives 500. A lone symbol counts as 0.
                if (inputString.contains(fragment.resources.getString(R.string.rupee_symbol))) {
                    if (inputString.length > 1) {
                        rechargeAmount = BigDecimal(inputString.subSequence(1, inputString.length).toString())
                    } else {
                        fragment.setAmountTextColor(fragment.edittext_credits_recharge_amount, R.color.text_dark_grey)
                        rechargeAmount = BigDecimal(0)
                    }
                } else {
                    fragment.setAmountTextColor(fragment.edittext_credits_recharge_amount, R.color.text_dark_grey)
                    // Text without the symbol is parsed whole, as in the pass that runs before the
                    // prefix has been added.
                    rechargeAmount = BigDecimal(inputString)
                }
                // Stored before the range checks, so out-of-range values are kept as well; the
                // disabled button keeps them from being submitted.
                fragment.rechargeAmount = rechargeAmount

                // toInt drops the fraction, so 199.99 becomes 199 and is rejected, while 200.5
                // becomes 200 and passes.
                if (rechargeAmount.toInt() < 200) {
                    fragment.run {
                        resetRechargeButton(button_credits_recharge)
                        // If user has typed the currency symbol, do not show error, yet.
                        if (inputString.startsWith("₹", ignoreCase = true)) {
                            // So "₹150" keeps the button disabled without showing any message.
                            label_shop101_credit_error.visibility = View.GONE
                            fragment.setAmountTextColor(fragment.edittext_credits_recharge_amount,
                                R.color.text_dark_grey)
                        } else {
                            // Reached only for text without a leading ₹: typed 150 turns the field
                            // scarlet and shows the at-least-200 message.
                            fragment.setAmountTextColor(fragment.edittext_credits_recharge_amount, R.color.scarlet)
                            val errorMessage = resources.getString(R.string.recharge_atleast_200)
                            label_shop101_credit_error.run {
                                text = errorMessage
                                visibility = View.VISIBLE
                            }
                        }
                    }
                } else if (fragment.rechargeAmount.toInt() > 100000) {
                    fragment.run {
                        resetRechargeButton(button_credits_recharge)
                        fragment.setAmountTextColor(fragment.edittext_credits_recharge_amount, R.color.scarlet)
                        val errorMessage = resources.getString(R.string.recharge_less_than_equal_to_100000)
                        label_shop101_credit_error.run {
                            text = errorMessage
                            visibility = View.VISIBLE
                        }
                    }
                } else {
                    // Only this branch enables the button. It also hides a failure label left over
                    // from an earlier unsuccessful payment.
                    fragment.run {
                        fragment.setAmountTextColor(fragment.edittext_credits_recharge_amount,
                            R.color.text_dark_grey)
                        label_shop101_credit_error.visibility = View.GONE
                        button_credits_recharge.also { updateButton ->
                            updateButton.run {
                                isClickable = true
                                isEnabled = true
                                text = resources.getString(R.string.recharge)
                                background = ContextCompat.getDrawable(context, R.drawable.button_blue_background)
                            }
                        }
                        label_recharge_failure.visibility = View.GONE
                    }
                }
            } else {
                // An empty field disables the button and hides the error without changing
                // rechargeAmount.
                fragment.run {
                    resetRechargeButton(button_credits_recharge)
                    fragment.setAmountTextColor(fragment.edittext_credits_recharge_amount,
                        R.color.text_dark_grey)
                    label_shop101_credit_error.visibility = View.GONE
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Marks a chip as selected with bold blue text and a blue border; unhighlightChip reverses
     * each of these three settings.
     */
    private fun highlightChip(view: TextView) {
        view.run {
            setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
            setTextColor(ContextCompat.getColor(context, R.color.bright_blue))
            background = ContextCompat.getDrawable(context, R.drawable.border_blue_2dp)
        }
    }

    private fun updateAmountTextStyle() {
        // getDimension already returns pixels scaled for the screen, so the size is set in px
        // units; using sp here would scale it a second time.
        edittext_credits_recharge_amount.setTextSize(TypedValue.COMPLEX_UNIT_PX, context!!.resources.getDimension(R.dimen.text_size_20sp))
        edittext_credits_recharge_amount.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
    }

    private fun unhighlightChip(view: TextView) {
        view.run {
            setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL)
            setTextColor(ContextCompat.getColor(context, R.color.text_dark_grey))
            background = ContextCompat.getDrawable(context, R.drawable.border_radius_2dp_warm_grey_three)
        }
    }

    /**
     * Resolves a color resource id through the field's context before applying it, so callers pass
     * resource ids, not color values.
     */
    private fun setAmountTextColor(inputText: CustomFontEditText, textColor: Int) {
        inputText.setTextColor(ContextCompat.getColor(inputText.context, textColor))
    }

    /**
     * Each branch sets the flag, then writes its preset text into the field, which runs
     * AmountTextWatcher to parse and check it. It then highlights its own chip, unhighlights the
     * other four and tracks the amount.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.textView_recharge_200 -> {
                isPresetSelected = true
                edittext_credits_recharge_amount.setText(resources.getString(R.string.rupees_200))
                highlightChip(textView_recharge_200)
                unhighlightChip(textView_recharge_500)
                unhighlightChip(textView_recharge_2000)
                unhighlightChip(textView_recharge_5000)
                unhighlightChip(textView_recharge_10000)
                trackAmountEntered(200L)
            }
            R.id.textView_recharge_500 -> {
                isPresetSelected = true
                edittext_credits_recharge_amount.setText(resources.getString(R.string.rupees_500))
                highlightChip(textView_recharge_500)
                unhighlightChip(textView_recharge_200)
                unhighlightChip(textView_recharge_2000)
                unhighlightChip(textView_recharge_5000)
                unhighlightChip(textView_recharge_10000)
                trackAmountEntered(500L)
            }
            R.id.textView_recharge_2000 -> {
                isPresetSelected = true
                edittext_credits_recharge_amount.setText(resources.getString(R.string.rupees_2000))
                highlightChip(textView_recharge_2000)
                unhighlightChip(textView_recharge_200)
                unhighlightChip(textView_recharge_500)
                unhighlightChip(textView_recharge_5000)
                unhighlightChip(textView_recharge_10000)
                trackAmountEntered(2000L)
            }
            R.id.textView_recharge_5000 -> {
                isPresetSelected = true
                edittext_credits_recharge_amount.setText(resources.getString(R.string.rupees_5000))
                highlightChip(textView_recharge_5000)
                unhighlightChip(textView_recharge_200)
                unhighlightChip(textView_recharge_500)
                unhighlightChip(textView_recharge_2000)
                unhighlightChip(textView_recharge_10000)
                trackAmountEntered(5000L)
            }
            R.id.textView_recharge_10000 -> {
                isPresetSelected = true
                edittext_credits_recharge_amount.setText(resources.getString(R.string.rupees_10000))
                highlightChip(textView_recharge_10000)
                unhighlightChip(textView_recharge_200)
                unhighlightChip(textView_recharge_500)
                unhighlightChip(textView_recharge_2000)
                unhighlightChip(textView_recharge_5000)
                trackAmountEntered(10000L)
            }
        }
    }

    /**
     * The synthetic view properties used throughout this fragment refer to views in this layout.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_shipping_credits_recharge
    }

    /**
     * Submits the amount the watcher last parsed. It fires only while the button is enabled, and
     * the watcher enables it only for amounts from 200 to 100000.
     */
    private class RechargeClickListener(private val button : MaterialButton,
        private val fragment: BelvoDexRechargeFragment) : View.OnClickListener {
        override fun onClick(view: View?) {
            // Initiate recharge from custom amount.
            if (fragment.rechargeAmount != BigDecimal.ZERO) {
                // Saved before the request so the later payment result is reported with this
                // amount.
                fragment.lastRechargeAmount = fragment.rechargeAmount
                // The view model's answer arrives through rechargeResponse in observeViewModel,
                // which opens the payment screen.
                fragment.viewModel.initiateRazorpayRecharge(AppUtils.getDeviceId(button.context),
                    fragment.rechargeAmount)
                val eventProperties = HashMap<String, Any>()
                eventProperties["ACTION_NAME"] = "RECHARGE_SUBMIT"
                eventProperties["PAGE_NAME"] = "SHIPPING_CREDITS"
                // Tracked as a whole number, so 750.50 is sent as 750.
                eventProperties["AMOUNT"] = fragment.rechargeAmount.toInt()
                AppAnalyticsManager.instance.trackEvent(AnalyticsEvent.create("USER_PERFORMED_ACTION")
                    .put(eventProperties)
                    .forPlatforms(Platform.CLEVER_TAP))
            }
        }
    }

    /**
     * Handles only results from the payment screen started here that carry the
     * IS_RAZORPAY_PAYMENT_RESULT extra; any other result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == RAZORPAY_REQUEST_CODE && data != null && data.hasExtra("IS_RAZORPAY_PAYMENT_RESULT")) {
            val analyticsEventName: String
            // Built once for both outcomes. The amount is the one saved at submit time, or 0 if
            // there is none.
            val eventProperties = hashMapOf<String, Any>(
                "RECHARGE_AMOUNT" to (lastRechargeAmount ?: 0),
                "USER_STORE_ID" to AppUtils.getStoreId(context),
                "USER_STORE_URL" to AppUtils.getStoreUrl(context),
                "VALUE" to (lastRechargeAmount ?: 0),
                "PAGE_NAME" to "SHIPPING_CREDITS"
            )
            // Any result code other than RESULT_OK counts as a failure, including a cancelled
            // payment screen.
            if (resultCode == Activity.RESULT_OK) {
                label_recharge_failure.visibility = View.GONE
                resetRechargeButton(button_credits_recharge)
                // Resetting the field to the bare symbol runs the amount watcher again.
                edittext_credits_recharge_amount.setText("₹")
                AppUtils.showShortGreyToast(context, resources.getString(R.string.recharge_successful))
                resultListener?.showLoading(true)
                // isFirstRecharge comes from the response that opened this payment, so these two
                // events are sent only when that response marked a first recharge.
                if (isFirstRecharge) {
                    AppAnalyticsManager.instance.trackEvent(
                        AnalyticsEvent.create("FIRST_RECHARGE")
                            .put(eventProperties)
                            .forPlatforms(Platform.FIREBASE)
                    )
                    AppAnalyticsManager.instance.trackEvent(
                        AnalyticsEvent.create("fb_mobile_add_payment_info")
                            .put(eventProperties)
                            .forPlatforms(Platform.FACEBOOK)
                    )
                }
                // Sent on every successful payment, whether or not it was the first.
                AppAnalyticsManager.instance.trackEvent(
                    AnalyticsEvent.create("Subscribe")
                        .put(eventProperties)
                        .forPlatforms(Platform.FACEBOOK)
                )
                RatingReviewDialog.submitRating(AppConfig.TIME_DELAY_2_SECONDS, RatingReviewDialog.RatingType.RECHARGE)
                analyticsEventName = "SUCCESSFUL_RECHARGE"
            } else {
                // The failure label stays visible until the watcher sees a valid amount again.
                label_recharge_failure.visibility = View.VISIBLE
                edittext_credits_recharge_amount.setText("₹")
                resetRechargeButton(button_credits_recharge)
                analyticsEventName = "UNSUCCESSFUL_RECHARGE"
            }
            // Both outcomes are reported to the CLEVER_TAP and FIREBASE platforms with the same
            // properties.
            AppAnalyticsManager.instance.trackEvent(
                AnalyticsEvent.create(analyticsEventName)
                    .put(eventProperties)
                    .forPlatforms(Platform.CLEVER_TAP, Platform.FIREBASE)
            )
            // Unhighlight quick recharge amount chip
            unhighlightChip(textView_recharge_10000)
            unhighlightChip(textView_recharge_200)
            unhighlightChip(textView_recharge_500)
            unhighlightChip(textView_recharge_2000)
            unhighlightChip(textView_recharge_5000)
        }
    }
}
