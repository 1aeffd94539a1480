/*
 * Provides the poster a WebView shows before a video plays. It falls back to the app logo bitmap
 * whenever the platform default is null.
 */
package app.help.ui

import android.graphics.Bitmap
import android.webkit.WebChromeClient
import app.util.AppUtils
import com.o1.shop.ui.help.VideoDetailActivity

class VideoWebChromeClient(val activity: VideoDetailActivity) : WebChromeClient() {
    override fun getDefaultVideoPoster(): Bitmap? {
        return super.getDefaultVideoPoster()?:AppUtils.getLogoBitmap(activity)
    }
}
