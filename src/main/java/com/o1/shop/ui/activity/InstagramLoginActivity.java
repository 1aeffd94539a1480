/*
 * Drives a WebView sign-in and ends it from the URL alone. Every navigation and every page start
 * goes through finishIfDone, which reads the status and error query parameters and finishes with a
 * result once they show an outcome. Because shouldOverrideUrlLoading returns that answer, a
 * recognised final URL is never loaded. A missing or empty auth URL cancels at once.
 */
package com.o1.shop.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.o1.dash101.R;

import app.ui.listeners.BaseActivity;

/**
 * Links the store's Instagram account: the server's authorization page (AppUtils.getInstagramAuthUrl)
 * runs the Instagram OAuth flow in a WebView. The server ends the flow on a page whose URL carries
 * status=success (linked) or status=failure / error (not linked); the activity then finishes with
 * RESULT_OK or RESULT_CANCELED, which its callers (request codes 501 and 555) read. Back out of the
 * first page cancels.
 */
public class InstagramLoginActivity extends BaseActivity {

    public static final String EXTRA_AUTH_URL = "com.InstagramLoginActivity.EXTRA_AUTH_URL";

    public WebView webView;
    public ProgressBar progressBar;

    public static Intent createLoginIntent(Context context, String authUrl) {
        Intent intent = new Intent(context, InstagramLoginActivity.class);
        intent.putExtra(EXTRA_AUTH_URL, authUrl);
        return intent;
    }

    public static Intent newIntent(Context context, String authUrl) {
        return createLoginIntent(context, authUrl);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instagram_login);
        progressBar = findViewById(R.id.instagram_login_progress);
        webView = findViewById(R.id.instagram_login_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL; false lets it load as
                // usual.
                return finishIfDone(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The check runs here too, because shouldOverrideUrlLoading isn't called for the
                // first loadUrl or for every redirect. The spinner shows only for pages that don't
                // end the flow.
                if (!finishIfDone(url)) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        String url = getIntent().getStringExtra(EXTRA_AUTH_URL);
        if (url == null || url.isEmpty()) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    /**
     * Finishes with the flow's outcome when the URL is the server's last page; returns whether it did.
     */
    public boolean finishIfDone(String url) {
        // After the first finish, isFinishing makes later callbacks for the same or a redirected
        // URL return false without setting the result again.
        if (url == null || isFinishing()) {
            return false;
        }
        Uri uri = Uri.parse(url);
        // getQueryParameter throws on opaque URIs such as mailto:x, so those count as having no
        // status.
        String status = uri.isHierarchical() ? uri.getQueryParameter("status") : null;
        boolean linked = "success".equalsIgnoreCase(status);
        // A URL ending in ?status=success gives RESULT_OK. ?status=ERROR or ?error=access_denied
        // gives RESULT_CANCELED, as does an empty error value. ?code=abc returns false and the
        // page keeps loading. If both success and error appear, linked wins.
        boolean failed = "failure".equalsIgnoreCase(status) || "error".equalsIgnoreCase(status)
                || (uri.isHierarchical() && uri.getQueryParameter("error") != null);
        if (!linked && !failed) {
            return false;
        }
        setResult(linked ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            setResult(Activity.RESULT_CANCELED);
            super.onBackPressed();
        }
    }

    @Override
    public void onSessionCleared() {
    }

    @Override
    public void onReturnFromBackground() {
    }
}
