package app.earnings.rx

import g.g.a.c.j1.j

/**
 * Seeking never moves to within the last 1000 ms of the media.
 */
class SeekBarListener(private val fragment: VideoFeedFragment) : j.a {

    override fun a(timeBar: j, position: Long) {

    }
    override fun b(timeBar: j, position: Long, flag: Boolean) {
        // Example: a duration of 30000 caps the seek at 29000; with no player there is no seek.
        val temp = fragment.player?.B()?.minus(1000)
        val finalposition = when {
            temp == null -> null
            position > temp -> temp
            else -> position
        }
        if (finalposition != null) {
            fragment.player?.a(finalposition)
        }
    }
    override fun f(timeBar: j, position: Long) {

    }

}
