/*
 * Runs a CountDownTimer that asks TimerUtils to refresh its countdown labels on every tick and
 * once more on finish.
 */
package app.util

import android.os.CountDownTimer
import com.o1.shop.utils.TimerUtils

class TimerUtilsCountDown(private val timerUtils: TimerUtils, millisInFuture: Long, countDownInterval: Long): CountDownTimer(millisInFuture, countDownInterval) {

    override fun onFinish() {
        timerUtils.updateCountdownLabels()
    }

    /**
     * Ignores millisUntilFinished, since TimerUtils computes the label values itself.
     */
    override fun onTick(millisUntilFinished: Long) {
        timerUtils.updateCountdownLabels()
    }

}
