package app.ctw.payment

import android.graphics.Bitmap
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.util.AppUtils

class VideoPosterChromeClient(private val webView: WebView) : WebChromeClient() {

    // Replaces the platform's default poster with the app bitmap when one is available
    override fun getDefaultVideoPoster(): Bitmap? {
        // With no platform poster the app bitmap is the only one to show.
        super.getDefaultVideoPoster() ?: return AppUtils.getLogoBitmap(webView.context!!)
        return AppUtils.getLogoBitmap(webView.context!!) ?: super.getDefaultVideoPoster()
    }

}
