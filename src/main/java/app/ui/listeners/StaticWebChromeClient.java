/*
 * Chrome client for the static web view screen. It supplies a fallback video poster and hides the
 * loading bar when a page finishes.
 */
package app.ui.listeners;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.util.AppUtils;
import com.o1.shop.ui.activity.StaticWebViewActivity;

public class StaticWebChromeClient extends WebChromeClient {
    private final StaticWebViewActivity activity;

    public StaticWebChromeClient(StaticWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // When the platform provides no poster, the app logo bitmap is returned instead, so video
        // elements still get an image.
        if (super.getDefaultVideoPoster() == null) {
            return AppUtils.getLogoBitmap(activity);
        }
        return super.getDefaultVideoPoster();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Progress runs up to 100, and the bar is hidden only at that point. The button visibility
        // is refreshed on every progress change.
        if (newProgress == 100) {
            activity.loadingProgressBar.setVisibility(View.GONE);
        }
        activity.updateButtonVisibility();
    }

}
