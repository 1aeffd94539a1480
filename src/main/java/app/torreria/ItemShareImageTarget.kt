/*
 * When Glide delivers the promotion image, it is passed to the fragment's view model along with
 * the fragment's store logo URL, the view's context and that view model's showFooter flag, and the
 * view model builds the share image.
 */
package app.torreria

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Same as ShareImageTarget, but reads the fragment and view from an ImageClickHandler.
 */
class ItemShareImageTarget(private val holder: ImageClickHandler) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val viewModel = holder.fragment.viewModel
        val storeLogoUrl = holder.fragment.storeLogoUrl
        // Throws if the view has no context when the load finishes.
        val context = holder.view.context!!
        viewModel.buildShareImage(resource, storeLogoUrl, context, holder.fragment.viewModel.showFooter)

    }

    override fun onLoadCleared(drawable: Drawable?) {
        // Glide also calls this when a finished request is cleared, not only after a failure.
        Log.e("ERROR OCCURRED", "ERROR DOWNLOADING IMAGE")
    }
}
