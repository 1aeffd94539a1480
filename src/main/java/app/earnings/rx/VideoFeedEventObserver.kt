/*
 * Routes one of two VideoFeedFragment event streams by the index fixed at construction, so a
 * single class observes both.
 */
package app.earnings.rx

import android.widget.Toast
import androidx.lifecycle.Observer

/**
 * The video feed screen's one-off events; index picks the stream: 0 the current catalogue was
 * added to or removed from the wishlist (handled as WishlistObserver's wishlist result), 1 a page
 * of videos could not be loaded (its reason is shown).
 */
class VideoFeedEventObserver(private val index: Int, private val fragment: VideoFeedFragment) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        // An index other than 0 or 1 throws on the first event, not at construction.
        when (index) {
            // Null events are skipped; other events go to a new WishlistObserver built with index
            // 2 for the same fragment.
            0 -> if (t != null) WishlistObserver(2, fragment).onChanged(t)
            1 -> {
                // The nullable cast accepts null, and a null or empty reason shows no toast.
                val reason = t as String?
                if (!reason.isNullOrEmpty()) Toast.makeText(fragment.context, reason, Toast.LENGTH_SHORT).show()
            }
            else -> throw IllegalArgumentException("No video feed event $index")
        }
    }
}
