/*
 * Callback for a chosen share channel: each call stores the channel as the activity's shareType,
 * then triggers ShareYourShopActivity's static shop-image-updated tracking for that activity.
 */
package app.share.content.adapter

import app.util.AppConfig
import app.ui.decor.Resource
import com.o1.shop.ui.shareyourshop.ShareYourShopActivity
import com.ixneto.ShareTrackableMessage

class ShareTypeListener(private val activityListener: ShareYourShopActivity.ShareListener, resource: Resource<*>, trackableMessage: ShareTrackableMessage) : Function1<AppConfig.ShareChannel, Unit> {
    override fun invoke(type: AppConfig.ShareChannel) {
        activityListener.activity.shareType = type
        ShareYourShopActivity.trackShopImageUpdated(activityListener.activity)
    }
}
