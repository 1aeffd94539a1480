/*
 * On a tap, looks up a class for the numeric code in the second entry of links and, when one is
 * found, opens it through a deep-link intent.
 */
package app.help.ui

import android.text.SpannableString
import android.text.style.ClickableSpan
import android.view.View
import app.factory.findClassByCode
import app.ui.listeners.BaseActivity
import com.o1.shop.ui.help.VideoDetailActivity

class VideoLinkSpan(val activity: VideoDetailActivity,val links:List<String>, s: SpannableString) :
    ClickableSpan() {
    override fun onClick(widget: View) {
        // links needs at least two entries, and the second must be numeric or parsing throws; an
        // unknown code does nothing.
        findClassByCode(links[1].toLong())?.apply {
            val intent= BaseActivity.createDeepLinkIntent(activity, findClassByCode(links[1].toLong()),links[1].toInt(),"0")
            activity.startActivity(intent)
        }
    }
}
