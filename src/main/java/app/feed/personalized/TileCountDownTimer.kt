/*
 * Updates a tile's countdown text on every tick and on finish by formatting the time from
 * tileTimer and writing it as HTML into the cached timer view. The remaining-time argument of each
 * tick is ignored, and tileTimer.getMilliseconds() is used instead.
 */
package app.feed.personalized

import android.os.CountDownTimer
import androidx.appcompat.widget.AppCompatTextView
import app.factory.toHtml
import com.o1.dash101.R
import com.o1.shop.ui.categoryFeed.PersonalizedTileCountDownTimer

class TileCountDownTimer(val tileTimer: PersonalizedTileCountDownTimer,millisInFuture: Long, countDownInterval: Long)
    : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {
            (tileTimer.getCachedView(R.id.timer) as AppCompatTextView).text = (tileTimer.formatTimeText(tileTimer.getMilliseconds())).toHtml()
        }

    override fun onTick(p0: Long) {
        (tileTimer.getCachedView(R.id.timer) as AppCompatTextView).text = (tileTimer.formatTimeText(tileTimer.getMilliseconds())).toHtml()
    }
}
