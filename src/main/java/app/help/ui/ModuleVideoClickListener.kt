/*
 * Handles a tap on a help-module video row. It starts VideoDetailActivity with the item in the
 * itemModuleVideo extra, then sends the HELP_TAP_ON_VIDEO event.
 */
package app.help.ui

import android.content.Intent
import android.view.View
import com.o1.shop.ui.help.VideoDetailActivity
import com.ixneto.help.ModuleDetailItem
import app.util.AnalyticsTracker

/**
 * Opens the detail screen for a video and logs its title and duration.
 */
class ModuleVideoClickListener(private val itemView: View, public val videoItem: ModuleDetailItem.VideoItem) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Uses the row's context; the clicked view is ignored and may be null.
        val intent=Intent(itemView.context, VideoDetailActivity::class.java)
        intent.putExtra("itemModuleVideo", videoItem)
        itemView.context.startActivity(intent)
        AnalyticsTracker.getInstance(itemView.context).let {
            // Duration may be null or empty here; it is sent as is.
            it.sendEvent("HELP_TAP_ON_VIDEO", it.buildEventProperties(hashMapOf("VIDEO_TITLE" to videoItem.title, "VIDEO_DURATION" to videoItem.duration)),true)
        }
    }
}
