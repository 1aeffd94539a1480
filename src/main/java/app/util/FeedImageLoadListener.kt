/*
 * Glide listener that times only the first feed item's image. For position 0 it reports a Firebase
 * Performance trace with the store, URL, frame type and the milliseconds elapsed since startTime.
 * Both callbacks return false, so Glide still delivers the image or the error to its target as
 * usual.
 */
package app.util

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

class FeedImageLoadListener(
    val owner: ImageLoadUtil,
    val storeId: Long,
    val frameType: String,
    val imageUrl: String,
    val startTime: Long,
    val position: Int
) : RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // Items at any other position produce no trace.
        if (position == 0) {
            var loadTime = (System.nanoTime() - startTime).toDouble()
            val trace: Trace =
                FirebasePerformance.getInstance().newTrace("time_to_load_feed");
            trace.start();
            trace.putAttribute("store", "" + storeId)
            trace.putAttribute("image_url", imageUrl)
            trace.putAttribute("frame_type", frameType)
            // startTime must come from System.nanoTime(); for example, 250,000,000 ns elapsed
            // gives a load_time of 250 ms.
            trace.putMetric("load_time", (loadTime / 1E6).toLong())
            trace.stop();
        }
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }
}
