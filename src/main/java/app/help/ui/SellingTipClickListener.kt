/*
 * Opens VideoDetailActivity for a tapped selling tip, passing the item as the "itemSellingTip"
 * extra. It then sends HELP_TAP_ON_TIPS_IMAGE with the image title as IMAGE_TITLE.
 */
package app.help.ui

import android.content.Intent
import android.view.View
import app.util.AnalyticsTracker
import com.o1.shop.ui.help.VideoDetailActivity
import com.ixneto.help.SellingTipItem

class SellingTipClickListener(private val view: View, private val item: SellingTipItem): View.OnClickListener{

    override fun onClick(view: View?) {
        val intent = Intent(this.view.context, VideoDetailActivity::class.java)
        intent.putExtra("itemSellingTip", item)
        this.view.context.startActivity(intent)

        val analyticsTracker = AnalyticsTracker.getInstance(this.view.context)
        val eventProperties = hashMapOf<String,Any?>(
                "IMAGE_TITLE" to item.imageTitle
        )
        analyticsTracker.sendEvent("HELP_TAP_ON_TIPS_IMAGE",
                analyticsTracker.buildEventProperties(eventProperties), true)
    }

}
