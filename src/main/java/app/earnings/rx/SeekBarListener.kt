/*
 * Seeks the feed fragment's player when the user lets go of the time bar, capping the target at
 * one second before the end. Moving or starting a scrub does nothing.
 */
package app.earnings.rx

import com.google.android.exoplayer2.ui.TimeBar

class SeekBarListener(private val fragment: VideoFeedFragment) : TimeBar.OnScrubListener {

    override fun onScrubMove(timeBar: TimeBar, position: Long) {

    }
    override fun onScrubStop(timeBar: TimeBar, position: Long, flag: Boolean) {
        // With a duration of 10000 ms, a release at 9800 seeks to 9000 and a release at 5000 seeks
        // to 5000. Without a player, nothing is sought.
        val temp = fragment.player?.duration?.minus(1000)
        val finalposition = when {
            temp == null -> null
            position > temp -> temp
            else -> position
        }
        if (finalposition != null) {
            fragment.player?.seekTo(finalposition)
        }
    }
    override fun onScrubStart(timeBar: TimeBar, position: Long) {

    }

}
