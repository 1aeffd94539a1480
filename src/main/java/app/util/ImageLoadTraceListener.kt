/*
 * Glide listener that, once an image is ready, reports the time since startTime as two Firebase
 * Performance traces. One trace is named by the URL itself, and the other uses a shared name and
 * carries the URL as an attribute. Failures are not traced, and both callbacks return false so
 * Glide still updates its target.
 */
package app.util

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.firebase.perf.FirebasePerformance

class ImageLoadTraceListener(
    val owner: ImageLoadUtil,
    val url: String,
    val startTime: Long,
    val frameType: String
) : RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        val endTime = System.nanoTime()
        var loadTime = (endTime - startTime).toDouble()
        var trace =
            FirebasePerformance.getInstance().newTrace(url);
        trace.start();
        trace.putAttribute("frame_type", frameType)
        // Nanoseconds become whole milliseconds: 1,500,000 ns gives 1.5, which is truncated to 1
        // ms.
        trace.putMetric("load_time", (loadTime / 1E6).toLong())
        trace.stop();
        // The second trace groups every image under one name with the URL as an attribute, whereas
        // the first is keyed per URL.
        trace =
            FirebasePerformance.getInstance().newTrace("image_load_time");
        trace.start();
        trace.putAttribute("image_url", url)
        trace.putAttribute("frame_type", frameType)
        trace.putMetric("load_time", (loadTime / 1E6).toLong())
        trace.stop();
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean = false
}
