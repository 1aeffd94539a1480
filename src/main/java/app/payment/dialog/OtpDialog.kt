/*
 * Collects a one-time code typed into six single-character boxes and hands the joined string to an
 * OtpListener. Typing one character moves the highlight to the next box through TextWatchers.
 * Delete clears the current box, or, when that box is already empty, clears the previous box and
 * highlights it. Filling the sixth box or tapping the login view submits the code. A resend view
 * runs a 31-second countdown and, when tapped, restarts it and notifies the listener.
 */
package app.payment.dialog

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import app.factory.highlightEditText
import app.factory.resetEditTextBackground
import app.util.AppUtils
import com.o1.dash101.R

class OtpDialog(context: Context) : Dialog(context) {
    private lateinit var subtitleView: TextView
    /**
     * Must be set by the caller before any submit or resend tap can happen, since both call it.
     */
    lateinit var onInteracted: OtpListener
    /**
     * Kept as a field because submitOtp and show use the first box after init.
     */
    private lateinit var otpFirstField: EditText

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dailog_enter_paytm_otp)
        val wmlp = WindowManager.LayoutParams()
        wmlp.copyFrom(window?.attributes)
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        wmlp.gravity = Gravity.CENTER
        window?.attributes = wmlp
        val resentOtp: TextView = findViewById(R.id.resend_otp)
        // The countdown runs 31,000 ms in 1,000 ms steps. Just under 31 s remains at the first
        // tick, so the label starts near 00:30.
        val resentOTPCountDownTimer = ResendCountDownTimer(resentOtp, 31_000, 1_000)
        resentOTPCountDownTimer.start()
        // Calling start again restarts the countdown from the full 31 s. While it runs, each tick
        // makes the view unclickable.
        resentOtp.setOnClickListener {
            resentOTPCountDownTimer.start()
            onInteracted.onResendRequested()
        }
        val loginToPaytm: TextView = findViewById(R.id.login_to_paytm)

        otpFirstField = findViewById(R.id.one)
        val otpSecondField: EditText = findViewById(R.id.two)
        val otpThirdField: EditText = findViewById(R.id.three)
        val otpFourthField: EditText = findViewById(R.id.four)
        val otpFifthField: EditText = findViewById(R.id.five)
        val otpSixthField: EditText = findViewById(R.id.six)

        loginToPaytm.setOnClickListener {
            submitOtp()
        }

        // The first box uses an inline watcher with the same rule as the OtpAdvance watchers: one
        // character hands the cue to the second box.
        otpFirstField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s!!.length == 1) {
                    otpFirstField.resetEditTextBackground()
                    otpSecondField.highlightEditText()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        // A single listener serves all six boxes and branches on the view id. It handles only a
        // delete key going down, and returns true so the key is consumed.
        val keyListener = View.OnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                when (v.id) {
                    // The first box has no previous box, so delete only clears it.
                    otpFirstField.id -> otpFirstField.setText("")
                    otpSecondField.id -> {
                        // A filled box is cleared in place. For example, delete on an empty second
                        // box clears the first box and moves the highlight back to it.
                        if (otpSecondField.text.isNotEmpty()) {
                            otpSecondField.setText("")
                        } else {
                            otpFirstField.setText("")
                            otpSecondField.resetEditTextBackground()
                            otpFirstField.highlightEditText()
                        }
                    }
                    otpThirdField.id -> {
                        if (otpThirdField.text.isNotEmpty()) {
                            otpThirdField.setText("")
                        } else {
                            otpSecondField.setText("")
                            otpThirdField.resetEditTextBackground()
                            otpSecondField.highlightEditText()
                        }
                    }

                    otpFourthField.id -> {
                        if (otpFourthField.text.isNotEmpty()) {
                            otpFourthField.setText("")
                        } else {
                            otpFourthField.resetEditTextBackground()
                            otpThirdField.setText("")
                            otpThirdField.highlightEditText()
                        }
                    }
                    otpFifthField.id -> {
                        if (otpFifthField.text.isNotEmpty()) {
                            otpFifthField.setText("")
                        } else {
                            otpFourthField.setText("")
                            otpFifthField.resetEditTextBackground()
                            otpFourthField.highlightEditText()
                        }
                    }
                    otpSixthField.id -> {
                        if (otpSixthField.text.isNotEmpty()) {
                            otpSixthField.setText("")
                        } else {
                            otpFifthField.setText("")
                            otpSixthField.resetEditTextBackground()
                            otpFifthField.highlightEditText()
                        }
                    }
                }
                true
            } else false
        }

        otpFirstField.setOnKeyListener(keyListener)
        otpSecondField.setOnKeyListener(keyListener)
        otpThirdField.setOnKeyListener(keyListener)
        otpFourthField.setOnKeyListener(keyListener)
        otpFifthField.setOnKeyListener(keyListener)
        otpSixthField.setOnKeyListener(keyListener)

        // Boxes two to five each advance with an OtpAdvance watcher. The ordinal in each class
        // name is one behind the box it watches.
        otpSecondField.addTextChangedListener(OtpAdvanceFirstWatcher(otpSecondField, otpThirdField))
        otpThirdField.addTextChangedListener(OtpAdvanceSecondWatcher(otpThirdField, otpFourthField))
        otpFourthField.addTextChangedListener(OtpAdvanceThirdWatcher(otpFourthField, otpFifthField))
        otpFifthField.addTextChangedListener(OtpAdvanceFourthWatcher(otpFifthField, otpSixthField))
        // The last box has no next box, so typing its character submits the code at once.
        otpSixthField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s!!.length == 1) submitOtp()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        subtitleView = findViewById(R.id.otp_subtitle)
        val emptyAction = OtpEmptyAction
    }

    /**
     * Joins the boxes in order with no separator. Empty boxes add nothing, so 1, 2, empty, 4, 5, 6
     * gives "12456".
     */
    private fun submitOtp() {
        val one = otpFirstField.text.toString()
        val two = findViewById<EditText>(R.id.two).text.toString()
        val three = findViewById<EditText>(R.id.three).text.toString()
        val four = findViewById<EditText>(R.id.four).text.toString()
        val five = findViewById<EditText>(R.id.five).text.toString()
        val six = findViewById<EditText>(R.id.six).text.toString()
        val otp = one + two + three + four + five + six
        onInteracted.onOtpSubmitted(otp)
    }

    /**
     * The number is appended straight after the string resource, and no separator is added here.
     */
    fun setSubtitle(paytmPhoneNumber: String) {
        subtitleView.text = context.getString(R.string.paytm_otp_subtitle) + paytmPhoneNumber
    }

    /**
     * super.show() runs first so the dialog is showing before the first box is highlighted and the
     * keyboard is requested.
     */
    override fun show() {
        super.show()
        otpFirstField.highlightEditText()
        AppUtils.showKeyboard(context, otpFirstField)
    }
}
