/*
 * Opens VideoDetailActivity for a tapped tip image, passing the item under the "itemModuleImage"
 * extra, then logs an analytics event with the image title.
 */
package app.help.ui

import android.content.Intent
import android.view.View
import com.o1.shop.ui.help.VideoDetailActivity
import com.ixneto.help.ModuleDetailItem
import app.util.AnalyticsTracker

class ImageItemClickListener(private val itemView:View, private val imageItem: ModuleDetailItem.ImageItem):View.OnClickListener {
    override fun onClick(view: View?) {
        val intent=Intent(itemView.context, VideoDetailActivity::class.java)
        // putExtra with an object needs ImageItem to be Parcelable or Serializable; the activity
        // must read the same key.
        intent.putExtra("itemModuleImage", imageItem)
        itemView.context.startActivity(intent)
        AnalyticsTracker.getInstance(itemView.context).let {
            it.sendEvent("HELP_TAP_ON_TIPS_IMAGE", it.buildEventProperties(hashMapOf("IMAGE_TITLE" to imageItem.title)),true)
        }
    }
}
