package app.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder as f
import com.bumptech.glide.RequestManager as g_2
import com.bumptech.glide.load.engine.DiskCacheStrategy as k

object ImageLoader {

    private var mode: String = ""
    private var requestManager: g_2? = null
    private var drawableRequest: f<Drawable>? = null

    fun init(context: Context): ImageLoader {
        requestManager = Glide.with(context)
        mode = ""
        return this
    }

    fun load(localUri: String): ImageLoader {
        if (mode.equals("DRAWABLE", true)) {
            drawableRequest?.load(localUri)
        } else if (mode.equals("BITMAP", true)) {
            //TODO yet to handle case
        } else if (mode.equals("GIF", true)) {
            //TODO yet to handle case
        } else if (mode.equals("FILE", true)) {
            //TODO yet to handle case
        } else {
            drawableRequest = requestManager?.asDrawable()
            mode = "DRAWABLE"
            drawableRequest?.load(localUri)
        }
        return this
    }


    /**
     * This method will be called after load method is called
     * for AppCompatImageView/ImageView
     * eg., ImageLoader.load(url).loadInto(imageView)
     *
     * Use this if image is loaded dynamically
     */
    fun loadInto(imageView: ImageView) {
        if (mode.equals("DRAWABLE", true)) {
            drawableRequest?.into(imageView)
        } else if (mode.equals("BITMAP", true)) {
            //TODO yet to handle case
        } else if (mode.equals("GIF", true)) {
            //TODO yet to handle case
        } else if (mode.equals("FILE", true)) {
            //TODO yet to handle case
        } else {
            drawableRequest?.into(imageView)
        }
    }

    /**
     * This should be called after load method eg., ImageLoader.load(url).setStrategy(strategy)
     */
    fun setStrategy(strategy: k): ImageLoader {
        if (mode.equals("DRAWABLE", true)) {
            drawableRequest?.diskCacheStrategy(strategy)
        } else if (mode.equals("BITMAP", true)) {
            //TODO yet to handle case
        } else if (mode.equals("GIF", true)) {
            //TODO yet to handle case
        } else if (mode.equals("FILE", true)) {
            //TODO yet to handle case
        } else {
            drawableRequest?.diskCacheStrategy(strategy)
        }
        return this
    }
}
