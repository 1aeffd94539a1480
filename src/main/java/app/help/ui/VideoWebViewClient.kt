/*
 * Hides the activity's progressBar once the WebView using this client finishes loading a page.
 */
package app.help.ui

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.o1.dash101.R
import com.o1.shop.ui.help.VideoDetailActivity

class VideoWebViewClient(val activity: VideoDetailActivity): WebViewClient(){
    override fun onPageFinished(view: WebView, url: String) {
        activity.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
    }
}
