package app.util

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

class ImageLoadUtil private constructor() {
    companion object {
        /**
         * Lazily created singleton; the synchronized lazy stops two threads creating separate
         * instances.
         */
        val instance: ImageLoadUtil by lazy { ImageLoadUtil() }
    }

    /** Loads the image into the view, timing the load as a feed image of this frame type. */
    fun loadImage(url: String, imageView: ImageView, frameType: String, context: Context) {
        Glide.with(context).load(url)
            .listener(FeedImageLoadListener(this, AppUtils.getStoreId(context), frameType, url, System.nanoTime(), 0))
            .into(imageView)
    }
}
