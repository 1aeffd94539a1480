/*
 * Lets the user pick or type an amount of shipping credits to recharge, checks it against a
 * minimum from the launching intent, a floor of 200 and a ceiling of 100000, and then starts a
 * Razorpay payment. The amount edit text drives the screen: its text watcher and the preset taps
 * both feed validateAmount, which parses the text into rechargeAmount and switches the recharge
 * button and error labels. Tapping recharge asks the view model for an order, and the
 * rechargeResponse observer then launches RazorpayPaymentActivity with request code 321.
 * onActivityResult either finishes with an OK result or resets the amount and shows a failure
 * label, and it logs analytics events in both cases.
 */
package com.o1.shop.ui.belvodex.shippingcreditsrechargefull

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.o1.dash101.R
import com.o1.shop.ui.activity.paymentmethod.RazorpayPaymentActivity
import com.o1.shop.ui.view.CustomFontEditText

import app.di.ActivityComponent
import app.ui.base.BaseActivity
import belvodex.ui.BelvoDexRemoteRepository
import app.belvodex.recharge2.BelvoDexRechargeViewModel as BelvoDexRechargeFullViewModel
import app.util.AppUtils
import app.util.ViewModelFactory
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.Platform
import app.analytics.UxCamTracker

import kotlinx.android.synthetic.main.activity_shipping_credits_recharge_full.*
import kotlinx.android.synthetic.main.layout_top_toolbar_white.*
import kotlinx.android.synthetic.main.layout_top_toolbar_white.view.*

import java.math.BigDecimal

/**
 * Acts as the shared click listener for the five preset amount views, but configurePresetView
 * registers it only on presets that are not below the minimum.
 */
class BelvoDexRechargeFullActivity : BaseActivity<BelvoDexRechargeFullViewModel>(),
    View.OnClickListener {

    companion object {
        /**
         * Fallback for a missing min_recharge_amount extra and for amount text that holds no
         * number after the rupee sign.
         */
        const val DEFAULT_INT = 0
    }

    /**
     * Mirrors the latest value of viewModel.loading, and the rechargeResponse observer reads it to
     * decide whether to hide the progress indicator.
     */
    private var isLoading = false

    override fun observeViewModel() {
        super.observeViewModel()
        // When loading turns true, the button text is blanked so that only the progress view
        // shows. When it turns false, only the flag changes and the progress view is left for the
        // response observer.
        viewModel.loading.observe(this, Observer {
            if (it != null) {
                if (it) {
                    button_credits_recharge.text = ""
                    isLoading = it
                    loadingProgress.visibility = View.VISIBLE
                } else {
                    isLoading = it
                }
            }
        })

        // Runs for each non-null response and stores its order details in fields before deciding
        // whether to open the payment screen.
        viewModel.rechargeResponse.observe(this, Observer { rechargeResponse ->
            rechargeResponse ?: return@Observer
            paymentId = rechargeResponse?.belvoDexPaymentId
            razorpayOrderId = rechargeResponse?.razorpayOrderId
            notes = rechargeResponse?.notes
            // The spinner is hidden and the button gets the please-wait text only when loading has
            // already ended.
            if (isLoading.not()) {
                loadingProgress.visibility = View.GONE
                button_credits_recharge.text = resources.getString(R.string.please_wait)
            }
            isFirstRecharge = rechargeResponse.isFirstRecharge
            // The payment screen opens only if the amount still meets the minimum. For example,
            // with a minimum of 300 an amount of 500 opens it and an amount of 250 launches
            // nothing. The three values unwrapped below are expected in the response.
            if (rechargeAmount >= minRechargeAmount) {
                val storeId = AppUtils.getStoreId(this)
                val paymentId = paymentId!!
                val razorpayOrderId = razorpayOrderId!!
                val notes = notes!!
                val intent = RazorpayPaymentActivity.createBelvoDexPaymentIntent(
                    this,
                    BelvoDexRechargeFullActivity::class.java.simpleName,
                    storeId,
                    paymentId,
                    razorpayOrderId,
                    rechargeAmount,
                    notes
                )
                // The result comes back through onActivityResult, which matches it by this
                // requestCode (321).
                startActivityForResult(intent, requestCode)
            }
            // Cleared so that the screen, rebuilt on a rotation, does not open the payment again.
            viewModel.rechargeResponse.postValue(null)
        })
    }

    /**
     * Set by validateAmount from the edit text. Zero means there is no usable amount, and the
     * recharge button then ignores taps.
     */
    var rechargeAmount: Long = 0
    /**
     * Read from the launching intent and 0 when the extra is missing. It decides which presets are
     * enabled, the prefilled amount, the labels and the validation.
     */
    var minRechargeAmount: Long = 0
    /**
     * The limit named by the current error: 0 for none, 200 for the floor, minRechargeAmount, or
     * 100000 for the ceiling.
     */
    var amountError: Long = 0
    /**
     * Once a payment fails this stays true, so clearAmountError no longer hides the failure label.
     */
    var rechargeFailed: Boolean = false
    /**
     * A preset tap raises this just before it changes the text. The next onTextChanged then skips
     * clearing the preset highlights and lowers the flag again.
     */
    var presetSelected: Boolean = false
    /**
     * Copied from the recharge response, it decides whether the first-recharge analytics events
     * are sent on success.
     */
    var isFirstRecharge: Boolean = false
    val requestCode: Int = 321
    var notes: String? = ""
    var razorpayOrderId: String? = ""
    var paymentId: Long? = 0
    /**
     * Snapshot of the amount taken when recharge is tapped, used for the analytics properties and
     * replaced by 0 there when null.
     */
    var rechargeAmountDecimal: BigDecimal? = BigDecimal.ZERO


    override fun initViews(savedInstanceState: Bundle?) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        if (intent.extras != null) {
            // The extra is read as a Long, and with no extras at all the field keeps its initial
            // 0.
            minRechargeAmount = intent.getLongExtra("min_recharge_amount", DEFAULT_INT.toLong())
        }

        toolbar = new_toolbar
        setupToolbar(toolbar, this, R.layout.layout_top_toolbar_white, 0)

        backButton.setOnClickListener { finish() }

        new_toolbar.customImage.visibility = View.VISIBLE
        new_toolbar.customImage.setOnClickListener { finish() }

        toolbar_view_shadow.visibility = View.VISIBLE

        titleToolbar.apply {
            text = titleToolbar.resources.getString(R.string.recharge_shipping_credits)
            setTextColor(titleToolbar.resources.getColor(R.color.text_dark_grey))
        }

        // The insufficient-funds banner is always shown here and states the required amount from
        // the intent.
        layout_insufficient_funds.visibility = View.VISIBLE
        error_insufficient_funds.text =
            error_insufficient_funds.resources.getString(
                R.string.required_shipping_credits,
                minRechargeAmount
            )
        // Presets below the minimum are disabled. For example, a minimum of 600 disables 200 and
        // 500 and leaves 2000, 5000 and 10000 tappable.
        configurePresetView(200, minRechargeAmount, textView_recharge_200)
        configurePresetView(500, minRechargeAmount, textView_recharge_500)
        configurePresetView(2000, minRechargeAmount, textView_recharge_2000)
        configurePresetView(5000, minRechargeAmount, textView_recharge_5000)
        configurePresetView(10000, minRechargeAmount, textView_recharge_10000)


        edittext_credits_recharge_amount.apply {
            // The rupee sign and cursor placed here are replaced just below by the prefilled
            // amount.
            setText("₹")
            Selection.setSelection(edittext_credits_recharge_amount.text, edittext_credits_recharge_amount.text!!.length)

            // Prefills the minimum-amount text when the minimum exceeds 200 and the 200 text
            // otherwise. It then validates directly, because the watcher is attached only
            // afterwards and does not see these setText calls.
            if (minRechargeAmount > 200) {
                setText(resources.getString(R.string.minimum_recharge_amount, minRechargeAmount))
                applyAmountTextStyle()
                validateAmount(edittext_credits_recharge_amount.text.toString())
            } else {
                setText(resources.getString(R.string.rupees_200))
                applyAmountTextStyle()
                validateAmount(edittext_credits_recharge_amount.text.toString())
            }

            // Every later edit passes through this watcher, including the setText calls from
            // preset taps and from a failed payment.
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // If the rupee sign is deleted, the field is reset to the sign alone with the
                    // cursor at the end, and that setText fires this watcher again.
                    if (!s.toString().contains("₹")) {
                        edittext_credits_recharge_amount.setText("₹")
                        Selection.setSelection(
                            edittext_credits_recharge_amount.text,
                            edittext_credits_recharge_amount.text!!.length
                        )
                    }
                    // A manual edit removes all preset highlights. A preset tap consumes the flag
                    // instead and applies its own highlight after the text is set.
                    if (presetSelected) {
                        presetSelected = false
                    } else {
                        unhighlightPreset(textView_recharge_200)
                        unhighlightPreset(textView_recharge_500)
                        unhighlightPreset(textView_recharge_2000)
                        unhighlightPreset(textView_recharge_5000)
                        unhighlightPreset(textView_recharge_10000)
                    }
                    applyAmountTextStyle()
                    // Revalidating on every change keeps the button state in step with the current
                    // text.
                    validateAmount(s.toString())
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        }

        label_add_shop101_credit.apply {
            // The label names 200 whenever the minimum is 200 or less, which matches the floor
            // enforced in validateAmount.
            text = if (minRechargeAmount > 200) {
                resources.getString(R.string.add_minimum_recharge_amount, minRechargeAmount)
            } else {
                resources.getString(R.string.add_minimum_recharge_amount, 200)
            }
        }

        button_credits_recharge.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // A zero amount (empty text, the sign alone, or never parsed) makes the tap do
                // nothing.
                if (rechargeAmount != 0L) {
                    rechargeAmountDecimal = BigDecimal.valueOf(rechargeAmount)
                    // The device's ANDROID_ID is sent with the amount to create the order, and the
                    // answer arrives through the rechargeResponse observer.
                    val deviceId = Settings.Secure.getString(
                        this@BelvoDexRechargeFullActivity.contentResolver,
                        Settings.Secure.ANDROID_ID
                    )
                    val amount = BigDecimal.valueOf(rechargeAmount)
                    viewModel.initiateRazorpayRecharge(deviceId, amount)
                }
            }
        })
        // Marks the amount field as sensitive for UXCam session capture.
        UxCamTracker.occludeSensitiveView(edittext_credits_recharge_amount)
    }

    /**
     * Disables the button and switches its text and background to the select-an-amount state, and
     * enableRechargeButton reverses each of these four settings.
     */
    private fun disableRechargeButton() {
        button_credits_recharge.apply {
            isClickable = false
            isEnabled = false
            text = resources.getString(R.string.select_amount_to_recharge)
            background = ContextCompat.getDrawable(this@BelvoDexRechargeFullActivity, R.drawable.button_bg_white_four)
        }
    }

    /**
     * Called when the amount is valid: it resets the error value and colour, hides the error label
     * and enables the button. The failure label from a declined payment stays visible while
     * rechargeFailed is true.
     */
    private fun clearAmountError() {
        amountError = 0
        setAmountTextColor(edittext_credits_recharge_amount, R.color.text_dark_grey)
        label_shop101_credit_error.visibility = View.GONE
        enableRechargeButton()
        if (!rechargeFailed) {
            label_recharge_failure.visibility = View.GONE
        }
    }

    /**
     * Parses the text into rechargeAmount, then sets the button and error state by comparing it
     * with minRechargeAmount, the floor of 200 and the ceiling of 100000.
     */
    private fun validateAmount(step: String) {
        if (step.isNotEmpty()) {
            rechargeAmount =
                if (step.contains(resources.getString(R.string.rupee_symbol))) {
                    if (step.length > 1) {
                        step.subSequence(1, step.length).toString().toLong()
                    } else {
                        setAmountTextColor(edittext_credits_recharge_amount, R.color.text_dark_grey)
                        DEFAULT_INT.toLong()
                    }
                } else {
                    edittext_credits_recharge_amount.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.text_dark_grey
                        )
                    )
                    DEFAULT_INT.toLong()
                }

            // An amount equal to the minimum is valid unless it is below 200. A minimum of 300
            // with 300 enables the button, while a minimum of 100 with 100 shows the 200 floor
            // error.
            if (rechargeAmount == minRechargeAmount) {
                if (rechargeAmount < 200) {
                    showMinimumAmountError()
                } else {
                    clearAmountError()
                }
            } else if (rechargeAmount < minRechargeAmount) {
                disableRechargeButton()
                if (step.startsWith("₹", true)) {
                    amountError = 0
                    setAmountTextColor(edittext_credits_recharge_amount, R.color.text_dark_grey)
                    label_shop101_credit_error.visibility = View.GONE
                } else if (rechargeAmount < 200) {
                    showMinimumAmountError()
                } else {
                    amountError = minRechargeAmount
                    setAmountTextColor(edittext_credits_recharge_amount, R.color.scarlet)
                    label_shop101_credit_error.apply {
                        text =
                            resources.getString(R.string.recharge_atleast) + " ₹" + amountError.toString()
                        visibility = View.VISIBLE
                    }
                }
            } else if (rechargeAmount > minRechargeAmount) {
                if (rechargeAmount < 200) {
                    showMinimumAmountError()
                } else if (rechargeAmount in 200L..100000L) {
                    clearAmountError()
                } else if (rechargeAmount > 100000) {
                    amountError = 100000
                    disableRechargeButton()
                    setAmountTextColor(edittext_credits_recharge_amount, R.color.scarlet)
                    label_shop101_credit_error.apply {
                        text = resources.getString(R.string.recharge_less_than_equal_to_100000)
                        visibility = View.VISIBLE
                    }
                }
            }
        } else {
            // Empty text clears the error and disables the button but leaves rechargeAmount at its
            // previous value.
            amountError = 0
            disableRechargeButton()
            label_shop101_credit_error.visibility = View.GONE
            setAmountTextColor(edittext_credits_recharge_amount, R.color.text_dark_grey)
        }
    }

    /**
     * Shows the given message in the shared error label, and only showMinimumAmountError calls it.
     */
    private fun showAmountError(amountError: String) = label_shop101_credit_error.apply {
        text = amountError
        visibility = View.VISIBLE
    }


    /**
     * Disabled presets receive no click listener, so onClick never sees them.
     */
    private fun configurePresetView(presetAmount: Int, minAmount: Long, view: TextView) {
        if (presetAmount < minAmount) {
            view.isEnabled = false
            view.isClickable = false
        } else {
            view.isEnabled = true
            view.isClickable = true
            view.setOnClickListener(this)
        }
    }

    /**
     * Marks the chosen preset bold and blue with a blue border. onClick pairs it with
     * unhighlightPreset on the other four so that at most one preset stays highlighted.
     */
    private fun highlightPreset(view: TextView) {
        view.apply {
            setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
            
            setTextColor(ContextCompat.getColor(this@BelvoDexRechargeFullActivity, R.color.bright_blue))
            
            background = ContextCompat.getDrawable(this@BelvoDexRechargeFullActivity, R.drawable.border_blue_2dp)
        }
    }

    private fun unhighlightPreset(view: TextView) {
        view.apply {
            setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL)
            
            setTextColor(ContextCompat.getColor(this@BelvoDexRechargeFullActivity, R.color.text_dark_grey))
            
            background = ContextCompat.getDrawable(this@BelvoDexRechargeFullActivity, R.drawable.border_radius_2dp_warm_grey_three)
        }
    }

    private fun enableRechargeButton() {
        button_credits_recharge.apply {
            isClickable = true
            isEnabled = true
            text = resources.getString(R.string.recharge)
            background = ContextCompat.getDrawable(this@BelvoDexRechargeFullActivity, R.drawable.button_blue_background)
        }
    }

    /**
     * Reapplied after each prefill and edit so the amount keeps the large bold sans-serif style.
     */
    private fun applyAmountTextStyle() {
        edittext_credits_recharge_amount.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.text_size_20sp)
        )
        edittext_credits_recharge_amount.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
    }

    private fun setAmountTextColor(editText: CustomFontEditText, color: Int) =
        editText.setTextColor(ContextCompat.getColor(this, color))

    /**
     * Sets the floor-of-200 error: amountError becomes 200, the button is disabled, the amount
     * turns red and the matching message is shown.
     */
    private fun showMinimumAmountError() {
        amountError = 200
        disableRechargeButton()
        setAmountTextColor(edittext_credits_recharge_amount, R.color.scarlet)
        val amountErrorString = resources.getString(R.string.recharge_atleast_200)
        showAmountError(amountErrorString)
    }


    override fun getLayoutRes(): Int =
        R.layout.activity_shipping_credits_recharge_full




    /**
     * Nothing happens on return from background or on session clear.
     */
    override fun onReturnFromBackground() {
        //do nothing
    }

    override fun onSessionCleared() {
        //do nothing
    }

    /**
     * ViewModelProvider, scoped to the module's activity, returns the stored view model for that
     * owner when one exists. Otherwise the factory builds one with a remote repository over the
     * network service.
     */
    override fun injectComponent(activityComponent: ActivityComponent) {
        val activityModule = activityComponent.getActivityModule()
        val schedulerProvider = activityComponent.getSchedulerProvider()
        val compositeDisposable = activityComponent.getCompositeDisposable()
        val networkHelper = activityComponent.getNetworkHelper()
        val shippingCreditRepository =
            BelvoDexRemoteRepository(activityComponent.getNetworkService())
        val userRepository = activityComponent.getStorePreferencesRepository()
        val activity = activityModule.activity
        val viewModelFactory = ViewModelFactory(BelvoDexRechargeFullViewModel::class) {
            BelvoDexRechargeFullViewModel(
                schedulerProvider,
                compositeDisposable,
                networkHelper,
                shippingCreditRepository,
                userRepository
            )
        }
        viewModel = ViewModelProvider(
            activity,
            viewModelFactory
        ).get(BelvoDexRechargeFullViewModel::class.java)
    }

    /**
     * Each branch raises presetSelected and writes its amount into the field, which fires the
     * watcher and revalidates. It then highlights its own preset and clears the other four.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.textView_recharge_200 -> {
                presetSelected = true
                edittext_credits_recharge_amount.setText(getString(R.string.rupees_200))
                highlightPreset(textView_recharge_200)
                unhighlightPreset(textView_recharge_500)
                unhighlightPreset(textView_recharge_2000)
                unhighlightPreset(textView_recharge_5000)
                unhighlightPreset(textView_recharge_10000)
            }

            R.id.textView_recharge_500 -> {
                presetSelected = true
                edittext_credits_recharge_amount.setText(getString(R.string.rupees_500))
                highlightPreset(textView_recharge_500)
                unhighlightPreset(textView_recharge_200)
                unhighlightPreset(textView_recharge_2000)
                unhighlightPreset(textView_recharge_5000)
                unhighlightPreset(textView_recharge_10000)
            }

            R.id.textView_recharge_2000 -> {
                presetSelected = true
                edittext_credits_recharge_amount.setText(getString(R.string.rupees_2000))
                highlightPreset(textView_recharge_2000)
                unhighlightPreset(textView_recharge_200)
                unhighlightPreset(textView_recharge_500)
                unhighlightPreset(textView_recharge_5000)
                unhighlightPreset(textView_recharge_10000)
            }

            R.id.textView_recharge_5000 -> {
                presetSelected = true
                edittext_credits_recharge_amount.setText(getString(R.string.rupees_5000))
                highlightPreset(textView_recharge_5000)
                unhighlightPreset(textView_recharge_200)
                unhighlightPreset(textView_recharge_500)
                unhighlightPreset(textView_recharge_2000)
                unhighlightPreset(textView_recharge_10000)
            }

            R.id.textView_recharge_10000 -> {
                presetSelected = true
                edittext_credits_recharge_amount.setText(getString(R.string.rupees_10000))
                highlightPreset(textView_recharge_10000)
                unhighlightPreset(textView_recharge_200)
                unhighlightPreset(textView_recharge_500)
                unhighlightPreset(textView_recharge_2000)
                unhighlightPreset(textView_recharge_5000)
            }
        }
    }


    /**
     * Only results for request code 321 that carry the IS_RAZORPAY_PAYMENT_RESULT extra are
     * handled, and anything else is ignored after the base call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) {
            if (data != null) {
                if (data.hasExtra("IS_RAZORPAY_PAYMENT_RESULT")) {
                    val event: String
                    // Every event below is sent with these same properties, and the amount values
                    // become 0 when rechargeAmountDecimal is null.
                    val properties =
                        hashMapOf("RECHARGE_AMOUNT" to (rechargeAmountDecimal?.toString() ?: 0),
                            "USER_STORE_ID" to AppUtils.getStoreId(this),
                            "USER_STORE_URL" to AppUtils.getStoreUrl(this),
                            "VALUE" to (rechargeAmountDecimal ?: 0),
                            "PAGE_NAME" to ("SHIPPING_CREDITS"))
                    // On success the screen returns RESULT_OK with is_razorpay_payment_full_result
                    // set and finishes. finish() does not end this method, so the analytics calls
                    // below still run.
                    if (resultCode == Activity.RESULT_OK) {
                        label_recharge_failure.visibility = View.GONE
                        enableRechargeButton()
                        val returnIntent = Intent()
                        if (resultCode == Activity.RESULT_OK) {
                            returnIntent.putExtra("is_razorpay_payment_full_result", true)
                            setResult(Activity.RESULT_OK, returnIntent)
                            finish()
                        }
                        event = "SUCCESSFUL_RECHARGE"

                        // The first-recharge events go to Firebase and Facebook only when the
                        // response marked this as the first recharge, while Subscribe goes to
                        // Facebook on every success.
                        if (isFirstRecharge) {
                            AppAnalyticsManager.getInstance().trackEvent(AnalyticsEvent(
                                "FIRST_RECHARGE").withEventProperties(properties)
                                .forPlatforms(Platform.FIREBASE))
                            AppAnalyticsManager.getInstance().trackEvent(AnalyticsEvent(
                                "fb_mobile_add_payment_info").withEventProperties(properties)
                                .forPlatforms(Platform.FACEBOOK))
                        }
                        AppAnalyticsManager.getInstance().trackEvent(AnalyticsEvent(
                            "Subscribe").withEventProperties(properties)
                            .forPlatforms(Platform.FACEBOOK))

                    } else {
                        // Any other result code shows the failure label and resets the amount to
                        // the same prefill as initViews. That setText passes through the watcher,
                        // which revalidates and clears the preset highlights.
                        enableRechargeButton()
                        rechargeFailed = true
                        label_recharge_failure.visibility = View.VISIBLE
                        if (minRechargeAmount <= 200) edittext_credits_recharge_amount.setText(
                            resources.getString(R.string.rupees_200)
                        ) else edittext_credits_recharge_amount.setText(
                            resources.getString(
                                R.string.minimum_recharge_amount,
                                minRechargeAmount
                            )
                        )
                        unhighlightPreset(textView_recharge_200)
                        unhighlightPreset(textView_recharge_500)
                        unhighlightPreset(textView_recharge_2000)
                        unhighlightPreset(textView_recharge_5000)
                        unhighlightPreset(textView_recharge_10000)
                        event = "UNSUCCESSFUL_RECHARGE"
                    }
                    // SUCCESSFUL_RECHARGE or UNSUCCESSFUL_RECHARGE is sent to CleverTap and
                    // Firebase in both cases.
                    AppAnalyticsManager.getInstance().trackEvent(AnalyticsEvent(
                        event).withEventProperties(properties)
                        .forPlatforms(Platform.CLEVER_TAP, Platform.FIREBASE))
                }
            }
        }
    }


}
