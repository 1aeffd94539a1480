/*
 * Drives the pending-request countdown on WhatsAppAdsFragment. Each tick fills a progress bar and
 * a seconds label. At 30 seconds left it refreshes the fragment and stores count 1. On finish it
 * stores count 2, clears the in-progress flag and the fragment's timer reference, then refreshes
 * again.
 */
package app.ctw.payment

import android.os.CountDownTimer
import android.widget.ProgressBar
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView

class OtpCountdownTimer(
    private val fragment: WhatsAppAdsFragment,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onFinish() {
        // Count 2 marks a full run; CtwSuccessConsumer sets it back to 0.
        fragment.viewModel.userRepository.setCtwPendingRequestTimerCount(2)
        fragment.viewModel.userRepository.setCtwTimerInProgress(false)
        // Drops the fragment's reference so that the finished timer is not kept.
        fragment.countdownTimer = null
        fragment.refreshData()
    }

    override fun onTick(millisUntilFinished: Long) {
        // This assumes a 60-second timer: with 45 000 ms left, secondsPassed is 60 - 45 = 15.
        val secondsPassed = 60 - (millisUntilFinished / 1000)
        fragment.view?.findViewById<ProgressBar>(R.id.progress_bar_ctw_step_pending_request)?.progress =
            secondsPassed.toInt()
        fragment.requireView()
            .findViewById<CustomTextView>(R.id.ctw_step_pending_request_timer_label)
            .text = fragment.getString(R.string.process_complete_timer).format((millisUntilFinished / 1000).toInt())
        // Refresh once when 30 seconds remain
        if ((millisUntilFinished / 1000).toInt() == 30) {
            // Because of integer division, any tick with 30 000 to 30 999 ms left reads 30, so
            // this fires once for each tick that lands in that second.
            fragment.refreshData()
            fragment.viewModel.userRepository.setCtwPendingRequestTimerCount(1)
        }
    }

}
