/*
 * Reacts to a share click by reading the fragment's last updated content, writing share settings
 * onto the fragment and starting an image build chosen by the content's type. Promotions go to the
 * fragment's loadPromotionImage. Stories are fetched with Glide as a 500x500 bitmap and passed
 * through ShareImageTarget to the stories view model. Business cards go to the business card view
 * model once storage permission is held. The listener keeps no state of its own; all shared state
 * lives on the fragment and is set before the image work starts.
 */
package app.dashboard.click

import android.Manifest
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import com.bumptech.glide.Glide
import com.ixneto.businessCard.BusinessCard
import com.ixneto.contentcenter.TorreRia
import com.ixneto.updatedsharedcontent.LastUpdatedSharedContent
import app.util.AppConfig
import app.util.AppUtils
import app.util.ShareCategory
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ShareClickListener(
  private val fragment: DashboardFragment,
  private val anchorView: View
) :
  View.OnClickListener {

  /**
   * Does nothing when no content has been loaded yet; unknown content types only hide the loader.
   */
  override fun onClick(view: View?) {
    val content = fragment.lastUpdatedContent
    if (content != null) {


      // The business channel is chosen when its package is installed, otherwise the regular
      // channel.
      fragment.shareDestination = if (AppUtils.isPackageInstalled(fragment.activity, "com.whatsapp.w4b")) {
        AppConfig.ShareChannel.WHATSAPP_BUSINESS_SHARE
      } else {
        AppConfig.ShareChannel.WHATSAPP_SHARE
      }

      fragment.source = "STORE_SHARED"
      fragment.fileName = "ShareYourShop"
      // Tracking runs here, before the type check, so it also fires for unknown types and for
      // business cards still waiting on permission.
      fragment.trackContentShared()
      when (content.contentType) {
        "Daily Promotions" -> {
          fragment.contentType = ShareCategory.DAILY_PROMOTIONS
          fragment.loadPromotionImage(
            anchorView.context,
            TorreRia(
              content.contentId,
              content.contentImageUrl,
              content.tags ?: emptyList()
            )
          )
        }

        "Story" -> {
          fragment.contentType = ShareCategory.STORY
          // Disk caching is off, so each click downloads the image again.
          Glide.with(fragment.requireContext()).asBitmap().override(500,500).load(content.contentImageUrl)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(ShareImageTarget(content, this))
        }
        "Business Card" -> {
          if (!AppUtils.hasPermission(fragment.context, 11)) {
            fragment.requestPermissions(
              arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
              ),
              999
            )
            // Returns before any content type is set, so no card is built on this click.
            return
          }
          fragment.contentType = ShareCategory.BUSINESS_CARD
          fragment.isBusinessCardContent = false
          fragment.businessCardViewModel.generateCardImage(
            fragment.requireContext(),
            BusinessCard(
              content.contentId,
              content.contentImageUrl,
              content.textColor!!
            ),
            fragment.storeLogoUrl,
            AppUtils.getStoreUrl(fragment.requireContext()),
            AppUtils.getStoreUrlWithoutHost(fragment.requireContext()),
            content.brandingMessage
          )
        }

        else -> fragment.setLoaderVisible(false)
      }
    }
  }

  // Receives the downloaded story image and hands it to the stories view model for sharing.
  private class ShareImageTarget(
    private val content: LastUpdatedSharedContent,
    private val clickListener: ShareClickListener
  ) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
      clickListener.fragment.storiesPromotionViewModel.generateStoryImage(
        resource,
        clickListener.fragment.storeLogoUrl,
        clickListener.fragment.requireContext(),
        content.proUser
      )
    }

    /**
     * Called when the load is cleared, which here is only logged.
     */
    override fun onLoadCleared(drawable: Drawable?) {
      Log.e("ERROR OCCURRED", "ERROR DOWNLOADING IMAGE")
    }
  }

}
