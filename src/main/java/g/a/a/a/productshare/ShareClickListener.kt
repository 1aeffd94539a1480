/*
 * Click listener that shares the activity's reseller feed entity, read at click time and possibly
 * null, through the system share channel.
 */
package g.a.a.a.productshare

import android.view.View
import com.o1.shop.ui.productDetails.ProductDetailsActivity
import app.util.AppConfig

class ShareClickListener(private val activity: ProductDetailsActivity) : View.OnClickListener {

	override fun onClick(v: View?) {
		ProductDetailsActivity.shareResellerFeed(activity, AppConfig.ShareChannel.SYSTEM_SHARE, activity.resellerFeedEntity)
	}

}
