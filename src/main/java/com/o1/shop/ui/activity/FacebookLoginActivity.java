/*
 * Runs a web sign-in and turns its final page into an activity result. onCreate loads the given
 * URL with JavaScript on. LoginWebViewClient hides the progress bar after each page; once a page
 * under AppConfig.facebookAuthUrl finishes, it reads the page text and passes it to
 * onAuthorizationPage, which parses it, sets the result and finishes. returnResult decides whether
 * the parsed model travels back or only RESULT_OK.
 */
package com.o1.shop.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.ixneto.store.FacebookAuthModel;
import com.o1.dash101.R;

import org.parceler.Parcels;

import app.ui.listeners.BaseActivity;
import app.util.AppConfig;

/**
 * Facebook sign-in in a WebView: opens the OAuth dialog url it is given; when Facebook redirects to
 * the backend's authorization url (AppConfig.facebookAuthUrl), the page the backend answers with is
 * the FacebookAuthModel as JSON, which goes back to the caller as the "facebook" extra (a Parceler
 * wrapper). Back or a page that can't be read cancels.
 */
public class FacebookLoginActivity extends BaseActivity {

    private static final String EXTRA_URL = "FACEBOOK_LOGIN_URL";
    private static final String EXTRA_RETURN_RESULT = "FACEBOOK_LOGIN_RETURN_RESULT";

    public WebView webView;
    public ProgressBar progressBar;
    public boolean returnResult;

    public static Intent createIntent(Context context, String url, boolean returnResult) {
        Intent intent = new Intent(context, FacebookLoginActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_RETURN_RESULT, returnResult);
        intent.putExtras(BaseActivity.createMandatoryExtras());
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook_login);
        // Defaults to true, so an intent without the flag still returns the model.
        returnResult = getIntent().getBooleanExtra(EXTRA_RETURN_RESULT, true);
        progressBar = findViewById(R.id.facebook_login_progress);
        webView = findViewById(R.id.facebook_login_webview);
        // JavaScript is needed by the sign-in pages and by the evaluateJavascript call in
        // LoginWebViewClient.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new LoginWebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    /** The backend's answer to the redirect: the signed-in user's auth model as JSON. */
    public void onAuthorizationPage(String json) {
        FacebookAuthModel authModel = null;
        try {
            // Gson throws JsonSyntaxException, a RuntimeException, on text that isn't JSON, and
            // returns null for null or empty input. Both cases end as RESULT_CANCELED below.
            authModel = new Gson().fromJson(json, FacebookAuthModel.class);
        } catch (RuntimeException e) {
            // Not JSON: the sign-in failed on the backend's side.
        }
        if (authModel == null) {
            setResult(RESULT_CANCELED);
        } else if (returnResult) {
            Intent data = new Intent();
            // The caller has to unwrap the model under this same key with Parcels.unwrap.
            data.putExtra("facebook", Parcels.wrap(authModel));
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        }
    }

    @Override
    public void onSessionCleared() {
        finish();
    }

    @Override
    public void onReturnFromBackground() {
    }

    public class LoginWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
            // onPageFinished fires for every page, so this prefix check keeps the sign-in pages
            // themselves from being parsed.
            if (url != null && url.startsWith(AppConfig.facebookAuthUrl)) {
                // The callback runs on the main thread. For a body of {"id":1}, value arrives as
                // the quoted literal "{\"id\":1}", and the Gson call below turns it back into the
                // raw text.
                view.evaluateJavascript("document.body.innerText", value -> {
                    // evaluateJavascript hands back a JSON string literal: unquote it first.
                    String text = value == null ? null : new Gson().fromJson(value, String.class);
                    onAuthorizationPage(text);
                });
            }
        }
    }
}
