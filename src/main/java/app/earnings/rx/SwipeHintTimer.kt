/*
 * Counts down and, when it finishes, hides the swipe-down hint image on the feed fragment. Ticks
 * do nothing, and a fragment with no view, or without that image, is left alone.
 */
package app.earnings.rx

import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.o1.dash101.R

class SwipeHintTimer(private val fragment: VideoFeedFragment, millisInFuture: Long, countDownInterval: Long)
    : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {
        if (fragment.view?.findViewById<AppCompatImageView>(R.id.img_swipe_down_animation) != null) {
            fragment.requireView().findViewById<ImageView>(R.id.img_swipe_down_animation).visibility = View.GONE
        }
    }

    override fun onTick(millisUntilFinished: Long) {}
}
