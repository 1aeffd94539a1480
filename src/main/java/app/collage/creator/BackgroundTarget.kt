/*
 * Takes the bitmap Glide loads for a chosen background and hands it to the owning fragment: on
 * success the loader is hidden, selectedBitmap is set and the collage_background view shows it; on
 * failure the loader is hidden and the network error toast appears.
 */
package app.collage.creator

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.util.AppUtils
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.o1.dash101.R
import com.o1.shop.utils.DynamicHeightImageView

/**
 * Glide target of the background the seller picked: it becomes the selected background, shown
 * behind the collage, and the loader goes away whether or not it loaded.
 */
class BackgroundTarget(private val fragment: CollageBackgroundFragment) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        fragment.setLoaderVisible(false)
        fragment.selectedBitmap = resource
        // view is null once the fragment's view is gone, so a late result still sets
        // selectedBitmap but draws nothing.
        fragment.view?.findViewById<DynamicHeightImageView>(R.id.collage_background)?.setImageBitmap(resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        fragment.setLoaderVisible(false)
        // context is null when the fragment is detached, and then no toast is shown.
        fragment.context?.let { AppUtils.showShortGreyToast(it, it.getString(R.string.network_default_error)) }
    }

    // The bitmap stays with the fragment as its selection; nothing is held here to release.
    override fun onLoadCleared(placeholder: Drawable?) {}
}
