/*
 * Counts down and, when it finishes, has the success fragment broadcast the confirmation and then
 * finishes its activity, if one is still attached.
 */
package app.holdorder.ui

import android.os.CountDownTimer

class SuccessRedirectTimer(val fragment: OrderSuccessFragment,
                           timeTillFinishMs: Long,
                           countdownPeriodMs: Long) : CountDownTimer(timeTillFinishMs, countdownPeriodMs) {
    override fun onFinish() {
        fragment.broadcastOrderConfirmed()
        fragment.activity?.finish()
    }

    override fun onTick(millisUntilFinished: Long) {
        // Nothing to do
    }
}
