/*
 * Glide target that hands the downloaded image bitmap to the fragment's view model, together with
 * the fragment's store logo URL and footer flag, so the share image can be built. Clearing the
 * load only logs.
 */
package app.torreria

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ShareImageTarget(private val holder: ShareClickHandler) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val viewModel = holder.fragment.viewModel
        val storeLogoUrl = holder.fragment.storeLogoUrl
        val context = holder.view.context!!
        viewModel.buildShareImage(resource, storeLogoUrl, context, holder.fragment.viewModel.showFooter)

    }

    override fun onLoadCleared(drawable: Drawable?) {
        Log.e("ERROR OCCURRED", "ERROR DOWNLOADING IMAGE")
    }
}
