package app.dashboard.click

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.target.CustomTarget

/**
 * Glide target for the daily promotion image; the bitmap it receives becomes the input for the
 * share image.
 */
class PromotionImageTarget(
    private val dashboardFragment: DashboardFragment,
    private val context: Context
) : CustomTarget<Bitmap>() {
    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?
    ) {
        // The loader is hidden on success here; on failure it is hidden in onLoadFailed and a log
        // line is written.
        dashboardFragment.setLoaderVisible(false)
        dashboardFragment.dailyPromotionsViewModel.buildShareImage(
            resource,
            logoUrl = dashboardFragment.storeLogoUrl,
            context,
            dashboardFragment.dailyPromotionsViewModel.showFooter
        )
    }

    /**
     * Failure path: the loader is hidden and nothing else is shown to the user.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        dashboardFragment.setLoaderVisible(false)
        Log.e("ERROR OCCURRED", "ERROR DOWNLOADING IMAGE")
    }

    override fun onLoadCleared(errorDrawable: Drawable?) {
        // The bitmap is passed on in onResourceReady and not held here, so nothing to release.
    }

}
