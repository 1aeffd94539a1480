/*
 * Routes three VideoFeedFragment state streams onto its views by an index fixed at construction.
 * An emission that arrives while the fragment has no view is dropped, not kept for later. An index
 * other than 0, 1 or 2 throws on the first emission.
 */
package app.earnings.rx

import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import com.o1.dash101.R

/**
 * The video feed screen's state streams; index picks the stream: 0 the share requests still
 * running (the loader shows while there is one), 1 the loading flag of a catalogue download (the
 * share and download buttons are off meanwhile), 2 the offset after each loaded page (the pager
 * shows the videos loaded so far).
 */
class VideoFeedResultObserver(private val index: Int, private val fragment: VideoFeedFragment) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        val view = fragment.view ?: return
        when (index) {
            0 -> {
                // Null counts as zero: 2 running shares show the loader, and 0 hides it.
                val pending = (t as Int?) ?: 0
                view.findViewById<ProgressBar>(R.id.video_catalog_loader).visibility = if (pending > 0) View.VISIBLE else View.GONE
            }
            1 -> {
                // Null counts as not loading, so the three containers are enabled.
                val loading = (t as Boolean?) ?: false
                listOf(R.id.rl_whats_app_container, R.id.rl_end__whats_app_container, R.id.rl_download_container).forEach {
                    view.findViewById<View>(it).isEnabled = !loading
                }
            }
            // The offset itself is not read; every emission redraws the whole pager.
            2 -> fragment.mCustomPagerAdapter.notifyDataSetChanged()
            else -> throw IllegalArgumentException("No video feed stream $index")
        }
    }
}
