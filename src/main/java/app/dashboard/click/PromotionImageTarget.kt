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
        // The loader is hidden only on success; on failure it stays visible and only a log line is
        // written.
        dashboardFragment.setLoaderVisible(false)
        dashboardFragment.dailyPromotionsViewModel.buildShareImage(
            resource,
            logoUrl = dashboardFragment.storeLogoUrl,
            context,
            dashboardFragment.dailyPromotionsViewModel.showFooter
        )
    }

    /**
     * Failure path: nothing is shown to the user.
     */
    override fun onLoadCleared(errorDrawable: Drawable?) {
        Log.e("ERROR OCCURRED", "ERROR DOWNLOADING IMAGE")
    }

}
