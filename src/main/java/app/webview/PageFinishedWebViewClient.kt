/*
 * A WebViewClient whose page-finished callback only defers to the default handling.
 */
package app.webview

import android.webkit.WebView
import android.webkit.WebViewClient

class PageFinishedWebViewClient: WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
    }
}
