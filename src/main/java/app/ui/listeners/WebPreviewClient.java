/*
 * Ties the progress bar of ABWebPreviewActivity to page loads in its WebView, showing it when a
 * page starts and hiding it when the page finishes. Returning false from shouldOverrideUrlLoading
 * makes the WebView load every followed link itself instead of handing it to another app.
 */
package app.ui.listeners;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.o1.shop.ui.activity.ABWebPreviewActivity;

public class WebPreviewClient extends WebViewClient {
    public final ABWebPreviewActivity activity;

    public WebPreviewClient(ABWebPreviewActivity aBWebPreviewActivity) {
        this.activity = aBWebPreviewActivity;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        ABWebPreviewActivity aBWebPreviewActivity = this.activity;
        aBWebPreviewActivity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return false;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        ABWebPreviewActivity aBWebPreviewActivity = this.activity;
        aBWebPreviewActivity.progressBar.setVisibility(View.VISIBLE);
    }
}
