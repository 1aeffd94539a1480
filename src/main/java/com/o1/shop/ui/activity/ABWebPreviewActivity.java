/*
 * Loads the url given under WEBVIEW_URL_EXTRA_KEY once, in onCreate; WebPreviewClient receives the
 * activity, and back presses walk the page history.
 */
package com.o1.shop.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.o1.dash101.R;

import app.ui.listeners.BaseActivity;
import app.ui.listeners.WebPreviewClient;

/**
 * Preview of the seller's new website inside the app, opened from the website-ready screen. The
 * progress bar shows while a page loads.
 */
public class ABWebPreviewActivity extends BaseActivity {

    public static final String WEBVIEW_URL_EXTRA_KEY = "com.ABWebPreviewActivity.WEBVIEW_URL_EXTRA_KEY";

    public WebView webView;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ab_web_preview);
        progressBar = findViewById(R.id.web_preview_progress);
        findViewById(R.id.web_preview_close).setOnClickListener(v -> finish());
        webView = findViewById(R.id.web_preview);
        // JavaScript is enabled for every page loaded here: the given url and any page it leads
        // to.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebPreviewClient(this));
        String url = getIntent().getStringExtra(WEBVIEW_URL_EXTRA_KEY);
        // A missing or empty url leaves the WebView blank rather than loading anything.
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the pages visited in the preview before it closes the screen.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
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
