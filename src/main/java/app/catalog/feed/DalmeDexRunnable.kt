/*
 * Scrolls the feed so that position sits at the top, then after 720 ms shows a coach mark built
 * from the response, with the fragment as its listener. Both steps first check that the fragment's
 * view and the feed RecyclerView still exist, since the fragment may be gone by the time they run.
 */
package app.catalog.feed

import android.os.Handler
import androidx.recyclerview.widget.RecyclerView
import com.o1.dash101.R
import com.ixneto.dalmedex.DalmeDexResponse
import app.dalmedex.CoachMarkView

class DalmeDexRunnable(
    private val fragment: PopularCatalogFeedFragment,
    private val position: Int,
    private val dalmeDex: DalmeDexResponse
) :
    Runnable {
    override fun run() {
        fragment.view?.let {
            if (null != it.findViewById<RecyclerView?>(R.id.feedRecyclerView)) {
                fragment.linearLayoutManager.scrollToPositionWithOffset(position, 0)
                // The no-argument Handler posts to the calling thread's looper.
                Handler().postDelayed({
                    if (null != fragment.view) {
                        val view = fragment.view?.findViewById<RecyclerView?>(R.id.feedRecyclerView)
                        if (null != view) fragment.activity?.let {
                            CoachMarkView.Builder(it).withResponse(
                                dalmeDex
                            )
                                .withListener(fragment).build().show()
                        }
                    }
                }, 720)
            }
        }

    }
}
