/*
 * Runs a CountDownTimer that, on every tick and on finish, writes the DealCountDownTimer's
 * formatted remaining time, converted from HTML, into its R.id.timer text view.
 */
package app.util

import android.os.CountDownTimer
import androidx.appcompat.widget.AppCompatTextView
import app.factory.toHtml
import com.o1.dash101.R
import com.o1.shop.utils.DealCountDownTimer

internal class DealTimer (private val timer: DealCountDownTimer, millisInFuture: Long,
                          countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {
        timer!!.findViewById<AppCompatTextView>(R.id.timer).text =
                timer!!.getFormattedRemainingTime(timer!!.getMilliseconds()).toHtml();
    }

    /**
     * Ignores millisUntilFinished; the remaining time comes from timer.getMilliseconds(), so the
     * timer view itself decides what is shown.
     */
    override fun onTick(millisUntilFinished: Long) {
        timer!!.findViewById<AppCompatTextView>(R.id.timer).text =
                timer!!.getFormattedRemainingTime(timer!!.getMilliseconds()).toHtml()

    }
}
