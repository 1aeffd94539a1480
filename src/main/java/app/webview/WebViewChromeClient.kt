/*
 * A chrome client that supplies the app logo bitmap as the video poster whenever the platform's
 * default poster is null.
 */
package app.webview

import android.graphics.Bitmap
import android.webkit.WebChromeClient
import app.util.AppUtils
import com.o1.shop.ui.webview.CommonWebViewActivity

class WebViewChromeClient(private val activity: CommonWebViewActivity) : WebChromeClient() {
    override fun getDefaultVideoPoster(): Bitmap? {
        return if (super.getDefaultVideoPoster() == null) AppUtils.getLogoBitmap(activity) else super.getDefaultVideoPoster()
    }
}
