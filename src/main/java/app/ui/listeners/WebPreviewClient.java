package app.ui.listeners;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.o1.shop.ui.activity.ABWebPreviewActivity;

/**
 * Shows the progress bar while a page loads and hides it when loading ends.
 */
public class WebPreviewClient extends WebViewClient {
    public final ABWebPreviewActivity activity;

    public WebPreviewClient(ABWebPreviewActivity aBWebPreviewActivity) {
        this.activity = aBWebPreviewActivity;
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        ABWebPreviewActivity aBWebPreviewActivity = this.activity;
        // 8 is View.GONE.
        aBWebPreviewActivity.progressBar.setVisibility(8);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // Returning false lets the WebView itself load every URL.
        return false;
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        ABWebPreviewActivity aBWebPreviewActivity = this.activity;
        // 0 is View.VISIBLE.
        aBWebPreviewActivity.progressBar.setVisibility(0);
    }
}
