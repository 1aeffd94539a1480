package app.ctw.payment

import android.graphics.Bitmap
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.util.AppUtils

class VideoPosterChromeClient(private val webView: WebView) : WebChromeClient() {

    // Replaces the platform's default poster with the app bitmap when one is available
    override fun getDefaultVideoPoster(): Bitmap? {
        // Returns the platform poster when none exists, so the app bitmap is used only when a
        // default poster is present.
        super.getDefaultVideoPoster() ?: return super.getDefaultVideoPoster()
        return AppUtils.getLogoBitmap(webView.context!!) ?: super.getDefaultVideoPoster()
    }

}
