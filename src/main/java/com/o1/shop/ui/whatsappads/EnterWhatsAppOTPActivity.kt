/*
 * Collects a five-digit WhatsApp code. Keystrokes land in a hidden edit text whose watcher copies
 * each digit into five boxes and highlights the next box. Once five digits are present, the store
 * id, phone number and code go to the confirm endpoint through the view model's network service.
 * Results come back as LiveData on WhatsAppSetupViewModel, which observeViewModel turns into
 * button labels, error display, a dialog or the success screen under request code 1101. A
 * 30-second CountDownTimer gates the resend link; onStop cancels it and onRestart starts it again.
 */
package com.o1.shop.ui.whatsappads

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.ctw.payment.NumberSubmitErrorConsumer
import app.ctw.payment.NumberSubmitSuccessConsumer
import app.ctw.payment.WhatsAppErrorConsumer
import app.ctw.payment.WhatsAppSetupViewModel
import app.ctw.payment.WhatsAppSuccessConsumer
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.ChannelProvider
import app.factory.createErrorDialog
import app.factory.logAnalyticsEvent
import app.network2.NetworkError
import app.ui.base.BaseActivity
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.AppUtils
import app.util.EventTracker
import app.util.ViewModelFactory
import app.ui.decor.ButtonLoadingHelper
import app.ui.decor.Resource
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.o1.dash101.R
import com.o1.shop.ui.activity.FBBusinessManagerSuccessActivity
import com.o1.shop.ui.view.CustomFontEditText
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.SubmitWhatsappNumberResponse

class EnterWhatsAppOTPActivity : BaseActivity<WhatsAppSetupViewModel>(), View.OnKeyListener, View.OnClickListener,
    TextWatcher {

    /**
     * DEFAULT_INDEX is the OtpStateObserver id for the code-confirm loading state; id 1 is used
     * for the number-submit loading state.
     */
    companion object {
        private const val DEFAULT_INDEX = 0
    }

    /**
     * Index (0 to 4) of the box drawn with the active border; fillOtpFields resets that box before
     * it picks the next one.
     */
    private var currentIndex = 0
    private var activeBackground: Drawable? = null
    private var inactiveBackground: Drawable? = null
    private lateinit var otpViewsArray: Array<CustomTextView>
    private var errorBackground: Drawable? = null
    /**
     * Set false whenever a countdown starts and true only in the timer's onFinish; it decides
     * whether the countdown text or the resend link is shown.
     */
    private var resendEnabled: Boolean = false
    private var countDownTimer: CountDownTimer? = null
    /**
     * Read from the PHONE_NUMBER extra and left empty when it is absent; sent with both the
     * confirm and the resend calls.
     */
    private var mPhoneNumber: String = ""
    /**
     * Last text copied into the boxes; clearOtpFields empties it before each refill.
     */
    private var otpValue: String = ""

    override fun injectComponent(activityComponent: ActivityComponent) {
        // The cast throws ClassCastException if the component is not a ViewModelComponent.
        // ViewModelProvider hands back the existing WhatsAppSetupViewModel for the module's
        // activity, so the factory and its ChannelProvider dependencies are used only when none
        // exists yet.
        val viewModelComponent: ViewModelComponent = activityComponent as ViewModelComponent
        viewModel = ViewModelProvider(
            viewModelComponent.module.activity,
            ViewModelFactory(
                WhatsAppSetupViewModel::class,
                ChannelProvider(
                    viewModelComponent.parent.schedulerProvider(),
                    viewModelComponent.parent.compositeDisposable(),
                    viewModelComponent.parent.networkErrorMapper(),
                    viewModelComponent.provideCheckoutRepository(),
                    viewModelComponent.parent.storePreferencesRepository()
                )
            )
        ).get(WhatsAppSetupViewModel::class.java)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Both loading streams share one observer class, and the id picks the label pair. Only
        // true values change the button.
        viewModel.sendOtpLoading.observe(this, OtpStateObserver(DEFAULT_INDEX, this))
        viewModel.submitLoading.observe(this, OtpStateObserver(1, this))

        viewModel.successResult.observe(this, object : Observer<Any?> {
            override fun onChanged(it: Any?) {
                // Every value is cast to Resource. A success relabels the button and opens the
                // success screen, whose result comes back through onActivityResult under the same
                // 1101 code.
                val res = it as Resource<*>
                if (res.isSuccess) {
                    findViewById<MaterialButton>(R.id.bottom_button).text = resources.getString(R.string.verified)
                    startActivityForResult(
                        FBBusinessManagerSuccessActivity.createIntent(
                            this@EnterWhatsAppOTPActivity,
                            "EnterWhatsAppOTPActivity"
                        ), 1101
                    )
                } else {
                    // The error label text goes through showErrorMessage, whose red-border block
                    // runs only if that text contains "error" in any case.
                    showErrorMessage(resources.getString(R.string.error))
                }
            }
        })

        viewModel.submitResult.observe(this, object : Observer<Any?> {
            override fun onChanged(it: Any?) {
                val res = it as Resource<*>
                // Only a resend response reaches here. A non-null body restores the enter-code
                // label and starts a new 30-second countdown, which locks resend again.
                if (res.isSuccess) {
                    val submitResponse: SubmitWhatsappNumberResponse? =
                        res.data as SubmitWhatsappNumberResponse?
                    if (submitResponse != null) {
                        findViewById<MaterialButton>(R.id.bottom_button).text =
                            resources.getString(R.string.CHECKOUTFLOW_enterOTP)
                        startResendCountdown()
                    }
                }
            }
        })

        viewModel.errorResult.observe(this, object : Observer<Any?> {
            override fun onChanged(it: Any?) {
                val res = it as Resource<*>
                val error: NetworkError? = res.data as NetworkError?
                if (error?.status == 422) {
                    val errorDialog =
                        createErrorDialog(this@EnterWhatsAppOTPActivity, this@EnterWhatsAppOTPActivity, error.message)

                    errorDialog.show()
                } else {
                    AppUtils.showShortGreyToast(
                        this@EnterWhatsAppOTPActivity, resources.getString(R.string.error)
                    )
                }
            }
        })
    }

    /**
     * Maps one loading stream to a button label through setButtonState. It holds the activity only
     * to reach its views and private method.
     */
    private class OtpStateObserver(private val OtpStateObserverId: Int, private val owner: EnterWhatsAppOTPActivity) :
        Observer<Any?> {
        override fun onChanged(it: Any?) {
            when (OtpStateObserverId) {
                EnterWhatsAppOTPActivity.DEFAULT_INDEX ->
                    if (it as Boolean) {
                        val owner = this.owner
                        owner.setButtonState(
                            owner,
                            this.owner.findViewById(R.id.bottom_button),
                            true,
                            true,
                            false,
                            R.string.verify,
                            R.string.verifying
                        )
                    }
                // Resend loading shows the submit/submitting label pair with the spinner started.
                1 -> {
                    if (it as Boolean) {
                        val owner = this.owner
                        owner.setButtonState(
                            owner,
                            this.owner.findViewById(R.id.bottom_button),
                            true,
                            false,
                            true,
                            R.string.submit,
                            R.string.submitting
                        )
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }


    override fun initViews(savedInstanceState: Bundle?) {
        pageName = "ENTER_WA_OTP"

        if (intent.extras != null) {
            // The default argument gives an empty string when the key is missing from the extras.
            mPhoneNumber = intent.extras!!.getString("PHONE_NUMBER", "")
        }

        // Initialize views
        val otpViews = arrayOf(
            findViewById<CustomTextView>(R.id.otpWAField1),
            findViewById<CustomTextView>(R.id.otpWAField2),
            findViewById<CustomTextView>(R.id.otpWAField3),
            findViewById<CustomTextView>(R.id.otpWAField4),
            findViewById<CustomTextView>(R.id.otpWAField5)
        )
        // Stored for the other methods, which loop over the boxes in order; box x holds digit x.
        this.otpViewsArray = otpViews

        // Initialize drawables programmatically
        activeBackground = ContextCompat.getDrawable(this, R.drawable.ab_rectangle_bg_blue_border)
        inactiveBackground = ContextCompat.getDrawable(this, R.drawable.rectangle_bg_grey_border)
        errorBackground = ContextCompat.getDrawable(this, R.drawable.rectangle_bg_red_border)

        // The bottom button starts disabled with the enter-code label.
        disableBottomButton()

        val subtitle = findViewById<TextView>(R.id.subtitle_whatsapp_otp)
        subtitle.text = java.lang.String.format(resources.getString(R.string.code_sent_on_number, mPhoneNumber))

        findViewById<MaterialButton>(R.id.bottom_button).setOnClickListener(this)

        findViewById<CustomTextView>(R.id.resend_whatsapp_otp).setOnClickListener(this)
        // This watcher is the main path into fillOtpFields. Clicks on the boxes fall to onClick's
        // else branch, which focuses this edit text and opens the keyboard.
        findViewById<CustomFontEditText>(R.id.requiredEditTextWAOTP).addTextChangedListener(this)
        for (view in otpViews) {
            view.setOnClickListener(this)
        }

        // The first countdown starts as soon as the screen is built, so resend is hidden for the
        // first 30 seconds.
        startResendCountdown()

        findViewById<CustomTextView>(R.id.edit_whatsapp_otp).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val context = this@EnterWhatsAppOTPActivity
                // The event goes to two analytics sinks, and any exception from them is reported
                // instead of thrown. finish runs in every case, closing this screen.
                val eventProperties = HashMap<String, Any>()
                eventProperties["PAGE_NAME"] = pageName
                eventProperties["ACTION_NAME"] = "EDIT_WA_NUMBER"
                try {
                    val analyticsToolManager = AnalyticsTracker.getInstance(context)
                    analyticsToolManager.trackEvent(
                        "USER_PERFORMED_ACTION",
                        analyticsToolManager.buildEventProperties(eventProperties),
                        true
                    )
                    val eventNameMap = hashMapOf("eventName" to "USER_PERFORMED_ACTION")
                    logAnalyticsEvent(context, Gson().toJson(eventNameMap), Gson().toJson(eventProperties))
                } catch (e: Exception) {
                    AnalyticsErrorReporter.reportException(e)
                }
                this@EnterWhatsAppOTPActivity.finish()
            }
        })

        // Called here as well as on return from background, so the first open also records a page
        // view.
        onReturnFromBackground()
    }

    override fun onSessionCleared() {}

    private fun disableBottomButton() {
        findViewById<MaterialButton>(R.id.bottom_button).apply {
            isEnabled = false
            text = resources.getString(R.string.CHECKOUTFLOW_enterOTP)
            setBackgroundColor(ContextCompat.getColor(this@EnterWhatsAppOTPActivity, R.color.disabled_blue_color_2))
        }
    }

    /**
     * Builds a new helper and progress drawable on each call and starts the spinner only when
     * isLoading. The submit and verify branches build the same kind of label from the loading and
     * normal strings. With neither flag set, the button gets the plain enter_otp text and the
     * drawable is not used.
     */
    private fun setButtonState(
        context: Context,
        button: Button,
        isLoading: Boolean,
        verifyState: Boolean,
        submitState: Boolean,
        onTextString: Int,
        onLoadingTextString: Int
    ) {
        val buttonLoadingHelper = ButtonLoadingHelper(context)
        val progressDrawable = buttonLoadingHelper.createProgressDrawable(button)

        if (isLoading) {
            progressDrawable.start()
        }

        if (submitState) {
            button.text = buttonLoadingHelper.buildLabel(
                onLoadingTextString,
                onTextString,
                progressDrawable,
                isLoading
            )
            return
        } else if (verifyState) {
            button.text = buttonLoadingHelper.buildLabel(
                onLoadingTextString,
                onTextString,
                progressDrawable,
                isLoading
            )
            return
        } else {
            button.text = resources.getString(R.string.enter_otp)
        }
    }

    /**
     * Runs both for server failures and for every partial entry from fillOtpFields, so most of it
     * also updates the layout while the user types.
     */
    private fun showErrorMessage(errorMessage: String) {
        if (errorMessage.contains("ERROR", true)) {
            findViewById<CustomTextView>(R.id.error_whatsapp_otp).apply {
                visibility = View.VISIBLE
                text = resources.getString(R.string.otp_match_fail)
            }
            if (!resendEnabled) {
                findViewById<CustomTextView>(R.id.info_view_whatsapp_otp).visibility = View.VISIBLE
            } else {
                findViewById<CustomTextView>(R.id.info_view_whatsapp_otp).visibility = View.INVISIBLE
            }
            // The `!!` assumes the edit text is never null. A full five-digit entry hides the
            // resend link inside this block.
            if (findViewById<CustomFontEditText>(R.id.requiredEditTextWAOTP).text!!.length == 5) {
                findViewById<CustomTextView>(R.id.resend_whatsapp_otp).visibility = View.INVISIBLE
            } else {
                findViewById<CustomTextView>(R.id.resend_whatsapp_otp).visibility = View.VISIBLE
            }
            // The button is disabled, all boxes get red borders and the layout shakes.
            // clearAnimation comes first so a repeated error restarts the shake.
            disableBottomButton()
            for (view in otpViewsArray) {
                view.background = errorBackground
            }
            val shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_it)
            findViewById<ConstraintLayout>(R.id.layout_whatsapp_otp).clearAnimation()
            findViewById<ConstraintLayout>(R.id.layout_whatsapp_otp).startAnimation(shakeAnimation)
        }
        // Clear the info text while nothing has been entered and resend is not yet available
        if (otpValue.isEmpty() && !resendEnabled) {
            findViewById<CustomTextView>(R.id.info_view_whatsapp_otp).text = ""
        }
        // This check sets the final resend visibility and overrides the one set in the error
        // block. For example, with three digits typed while a countdown runs, resendEnabled is
        // false, so the link is hidden.
        if (findViewById<CustomFontEditText>(R.id.requiredEditTextWAOTP).text!!.length != 5 && resendEnabled) {
            findViewById<CustomTextView>(R.id.resend_whatsapp_otp).visibility = View.VISIBLE
        } else {
            findViewById<CustomTextView>(R.id.resend_whatsapp_otp).visibility = View.INVISIBLE
        }
        // All flags are false, so the button shows enter_otp and no spinner starts.
        setButtonState(
            this, findViewById(R.id.bottom_button), false, false,
            false, R.string.verify, R.string.verifying
        )
    }

    private fun clearOtpFields() {
        //remove error message
        if (findViewById<CustomFontEditText>(R.id.requiredEditTextWAOTP).text!!.length != 5
            && findViewById<CustomTextView>(R.id.error_whatsapp_otp).visibility == View.VISIBLE
        ) {
            findViewById<CustomTextView>(R.id.error_whatsapp_otp).visibility = View.GONE
        }

        otpValue = ""

        for (view in otpViewsArray) {
            view.text = ""
        }
    }

    private fun fillOtpFields(otp: String) {
        clearOtpFields()
        otpValue = otp


        // Each character goes to its own box; "123" fills boxes 1 to 3. The caller keeps the text
        // at five characters or fewer, which keeps x inside the array.
        for (x in otp.indices) {
            otpViewsArray[x].text = otp.substring(x, x + 1)
        }
        // Reset background of the previously highlighted field
        otpViewsArray[currentIndex].background = inactiveBackground
        // Highlight the field that receives the next digit
        when (otp.length) {
            // Length n highlights box n+1. For example, typing "12" resets box 2 (currentIndex 1),
            // highlights box 3 and sets currentIndex to 2. At length 5 no case matches: box 5 is
            // reset and nothing is highlighted.
            1 -> {
                findViewById<CustomTextView>(R.id.otpWAField2).background = activeBackground
                currentIndex = 1
            }

            2 -> {
                findViewById<CustomTextView>(R.id.otpWAField3).background = activeBackground
                currentIndex = 2
            }

            3 -> {
                findViewById<CustomTextView>(R.id.otpWAField4).background = activeBackground
                currentIndex = 3
            }

            4 -> {
                findViewById<CustomTextView>(R.id.otpWAField5).background = activeBackground
                currentIndex = 4
            }

            0 -> {
                findViewById<CustomTextView>(R.id.otpWAField1).background = activeBackground
                currentIndex = 0
            }
        }

        // Five digits trigger confirmation. sendOtpLoading is posted first so the verifying label
        // appears. The request subscribes on the io scheduler, and its consumers push the outcome
        // into the view model's LiveData.
        if (otpValue.length == 5) {
            EventTracker(this).trackUserActionWithValue(
                pageName, "SUBMIT_WA_OTP", otpValue
            )

            val otpViewModel = viewModel
            otpViewModel.sendOtpLoading.postValue(true)
            // If no store id is stored, 0 is sent in its place.
            val storeId = otpViewModel.userRepository.getStoreId() ?: 0L
            otpViewModel.compositeDisposable.add(
                otpViewModel.repository.networkService.confirmWhatsAppOTP(storeId, mPhoneNumber, otpValue)
                    .subscribeOn(otpViewModel.schedulerProvider.io())
                    .subscribe(WhatsAppSuccessConsumer(otpViewModel), WhatsAppErrorConsumer(otpViewModel))
            )
        } else {
            // Reached on every entry shorter than five digits, including an empty one.
            showErrorMessage(resources.getString(R.string.otp_match_fail))
        }
    }

    override fun onKey(v: View, keyCode: Int, event: KeyEvent?): Boolean {
        // Returning false leaves every key event unconsumed.
        return false
    }

    override fun onClick(v: View?) {
        // The `!!` throws if a null view is passed.
        when (v!!.id) {
            R.id.resend_whatsapp_otp -> {
                // Cancel the existing countdown timer
                countDownTimer?.cancel()

                // Clearing the edit text runs the watcher, which calls fillOtpFields with an empty
                // string and highlights box 1. The loop below then resets every box, including any
                // red error borders, to the inactive border.
                findViewById<CustomFontEditText>(R.id.requiredEditTextWAOTP).setText("")

                clearOtpFields()

                //reset background
                for (view in otpViewsArray) {
                    view.background = inactiveBackground
                }
                EventTracker(this).trackUserActionWithValue(
                    pageName, "RESEND_OTP", mPhoneNumber
                )

                val otpViewModel = viewModel
                // The submitting label shows while the request runs. Success comes back through
                // submitResult, which starts a new countdown.
                otpViewModel.submitLoading.postValue(true)
                val storeId = otpViewModel.userRepository.getStoreId() ?: 0L
                otpViewModel.compositeDisposable.add(
                    otpViewModel.repository.networkService.submitWhatsAppNumber(storeId, mPhoneNumber)
                        .subscribeOn(otpViewModel.schedulerProvider.io())
                        .subscribe(
                            NumberSubmitSuccessConsumer(otpViewModel),
                            NumberSubmitErrorConsumer(otpViewModel)
                        )
                )
            }

            R.id.bottom_button -> {
                // This local shadows the otpValue field. setText runs the watcher, which already
                // calls fillOtpFields with this text, and the next line calls it again with the
                // same text.
                var otpValue = ""
                for (view in otpViewsArray) {
                    otpValue += view.text.toString()
                }
                findViewById<CustomFontEditText>(R.id.requiredEditTextWAOTP).setText(otpValue)
                fillOtpFields(otpValue)
            }

            else -> {
                // Reached by the five boxes, since they are the other views registered with this
                // listener.
                findViewById<CustomFontEditText>(R.id.requiredEditTextWAOTP).requestFocus()
                AppUtils.showKeyboard(this, findViewById<CustomFontEditText>(R.id.requiredEditTextWAOTP))
            }
        }
    }


    private fun startResendCountdown() {
        resendEnabled = false

        // 30 seconds in 1-second ticks. The timer instance is kept so resend and onStop can cancel
        // it.
        countDownTimer = object : CountDownTimer(30000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates: 9,400 ms gives 9, which %02d formats as "09".
                val seconds = (millisUntilFinished / 1000).toInt()

                val seconds2dec = String.format("%02d", seconds)
                val template = resources.getString(R.string.abResendOTP)
                val fullText = java.lang.String.format(template, seconds2dec)


                // The spans cover the first place the seconds text appears in the formatted
                // string.
                val startIndex = fullText.indexOf(seconds2dec)
                val endIndex = startIndex + seconds2dec.length
                val spannable = SpannableString(fullText)


                spannable.setSpan(StyleSpan(Typeface.NORMAL), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(
                    AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.text_size_16sp)),
                    startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )


                // The countdown text is shown and the resend link hidden while resend is locked.
                // The text is rewritten every tick.
                if (!resendEnabled) {
                    findViewById<CustomTextView>(R.id.info_view_whatsapp_otp).visibility = View.VISIBLE
                    findViewById<CustomTextView>(R.id.resend_whatsapp_otp).visibility = View.INVISIBLE
                } else {
                    findViewById<CustomTextView>(R.id.resend_whatsapp_otp).visibility = View.VISIBLE
                    findViewById<CustomTextView>(R.id.info_view_whatsapp_otp).visibility = View.INVISIBLE
                }

                findViewById<CustomTextView>(R.id.info_view_whatsapp_otp).text = spannable
            }

            override fun onFinish() {
                // Unlocks resend, hides the countdown and error text, and makes the link visible
                // and clickable.
                resendEnabled = true
                findViewById<CustomTextView>(R.id.info_view_whatsapp_otp).visibility = View.INVISIBLE
                findViewById<CustomTextView>(R.id.error_whatsapp_otp).visibility = View.INVISIBLE
                findViewById<CustomTextView>(R.id.resend_whatsapp_otp).apply {
                    visibility = View.VISIBLE
                    isEnabled = true
                    isClickable = true
                }
            }
        }.start()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        // Text longer than five characters is ignored, so the boxes keep their previous state.
        if (s.toString().length <= 5) {
            fillOtpFields(s.toString())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked. Any return from the success screen under 1101 reports
        // RESULT_OK and closes this screen.
        if (requestCode == 1101) {
            setResult(RESULT_OK, Intent())
            finish()
        }
    }

    override fun onStop() {
        super.onStop()
        // The timer is cancelled here and a new countdown begins in onRestart while resend is
        // still held back.
        countDownTimer?.cancel()
    }

    override fun onRestart() {
        super.onRestart()
        // The time left is not stored, so a locked countdown restarts from the full 30 seconds.
        if (!resendEnabled) {
            startResendCountdown()
        }
    }

    override fun onReturnFromBackground() {
        try {
            pageName = "ENTER_WA_OTP"
            subPageName = "ENTER_WA_OTP"
            // A new map each time, so only SUB_PAGE_NAME goes with the page view.
            pendingParams = HashMap()
            pendingParams["SUB_PAGE_NAME"] = subPageName
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label)
            AnalyticsTracker.getInstance(this).pushSourcePageName(pageName)
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_enter_whatsapp_otp
    }
}
