/*
 * On a tap, opens VideoDetailActivity with the bound video as the itemMustWatchVideo extra, then
 * logs HELP_TAP_ON_VIDEO with the video's title and duration. The clicked item view supplies the
 * context for both the launch and the analytics tracker, and the passed view argument is not used.
 */
package app.help.ui

import android.content.Intent
import android.view.View
import com.o1.shop.ui.help.VideoDetailActivity
import com.ixneto.help.MustWatchVideoItem
import app.util.AnalyticsTracker

class VideoClickListener(private val itemView: View, private val video: MustWatchVideoItem) : View.OnClickListener{
    override fun onClick(p0: View?) {
        val videoDetailIntent = Intent(itemView.context, VideoDetailActivity::class.java)
        videoDetailIntent.putExtra("itemMustWatchVideo", video)
        itemView.context.startActivity(videoDetailIntent)

        val analyticsTracker = AnalyticsTracker.getInstance(itemView.context)
        analyticsTracker.sendEvent("HELP_TAP_ON_VIDEO", analyticsTracker.buildEventProperties(hashMapOf(
                Pair("VIDEO_TITLE", video.title),
                Pair("VIDEO_DURATION", video.duration)
        )), true)
    }
}
