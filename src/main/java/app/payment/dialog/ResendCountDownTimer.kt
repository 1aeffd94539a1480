/*
 * Turns a TextView into a resend countdown. Each tick shows the remaining whole seconds as 00:SS,
 * not underlined and unclickable. On finish, the view shows an underlined, clickable resend
 * prompt.
 */
package app.payment.dialog

import android.graphics.Paint
import android.os.CountDownTimer
import android.widget.TextView

class ResendCountDownTimer(private val resendView: TextView, millisInFuture: Long, countDownInterval: Long):
    CountDownTimer(millisInFuture,countDownInterval){
    override fun onFinish() {
        resendView.text = "Resend OTP"
        resendView.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        resendView.isClickable = true

    }

    override fun onTick(millisUntilFinished: Long) {
        resendView.paintFlags= 0
        // Integer division truncates, so 9,800 ms left gives 9, which the next branch pads to
        // 00:09.
        val seconds = millisUntilFinished/1000
        if(seconds < 10)
            resendView.text = "00:0$seconds"
        else resendView.text = "00:$seconds"
        resendView.isClickable = false
    }
}
