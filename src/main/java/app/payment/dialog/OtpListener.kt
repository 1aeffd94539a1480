/*
 * Receives OtpDialog's joined six-box code and its resend taps.
 */
package app.payment.dialog

interface OtpListener {
    fun onOtpSubmitted(otp: String)
    fun onResendRequested()
}
