/*
 * Calls the view's updateDisplay on every tick and at finish; the remaining millis are not passed,
 * so the view works out what to show on its own.
 */
package app.ui.snackbar

import android.os.CountDownTimer
import com.o1.shop.utils.widget.CountDownTimerView

class ViewCountDownTimer(private val view: CountDownTimerView, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onFinish() {
        view.updateDisplay()
    }

    override fun onTick(millisUntilFinished: Long) {
        view.updateDisplay()
    }
}
