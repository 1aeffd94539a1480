/*
 * Lists the store's Facebook pages, with a sign-in detour when needed. onCreate sets up the list
 * and a progress dialog, then calls fetchFacebookPages, which shows the dialog and hands the
 * activity to FeatureIllustrationFacebookAuthCallback. facebookAuthModel is public and is set from
 * outside this class, so showPagesList must only be called after it is set. onActivityResult
 * closes the loop: a successful sign-in fetches again, and anything else finishes the screen.
 */
package com.o1.shop.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixneto.store.FacebookAuthModel;
import com.melvevia.client.AppClient;
import com.o1.dash101.R;

import java.util.ArrayList;

import app.ui.adapter.FbAutoReplyAdapter;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.FeatureIllustrationFacebookAuthCallback;
import app.util.AppUtils;
import app.util.ShareHelper;

/**
 * The Facebook auto-reply feature: lists the store's Facebook pages, each with its auto-reply
 * switch and message (FbAutoReplyAdapter). Without the page permissions the seller signs in to
 * Facebook again first.
 */
public class FeatureIllustrationActivity extends BaseActivity {

    public static final int FACEBOOK_LOGIN_REQUEST = 556;

    public Dialog loadingDialog;
    public FacebookAuthModel facebookAuthModel;
    public RecyclerView pagesList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feature_illustration);
        pagesList = findViewById(R.id.feature_fb_pages_list);
        pagesList.setLayoutManager(new LinearLayoutManager(this));
        loadingDialog = AppUtils.createProgressDialog(this);
        fetchFacebookPages();
    }

    /** Loads the store's Facebook pages and the permissions granted; FeatureIllustrationFacebookAuthCallback takes the answer. */
    public void fetchFacebookPages() {
        // The dialog is shown on every fetch, including the one after a sign-in, and nothing in
        // this class dismisses it.
        loadingDialog.show();
        AppClient.getFacebookPagesList(AppUtils.getAuthToken(this), AppUtils.getStoreId(this), new FeatureIllustrationFacebookAuthCallback(this));
    }

    /** Signs in to Facebook again (FacebookLoginActivity); the pages are reloaded when it succeeds. */
    public void startFacebookLogin(boolean returnResult) {
        String url = ShareHelper.INSTANCE.facebookLoginUrl(this);
        // Request code 556 routes the outcome to onActivityResult below.
        startActivityForResult(FacebookLoginActivity.createIntent(this, url, returnResult), FACEBOOK_LOGIN_REQUEST);
    }

    /** Shows the pages of facebookAuthModel with their auto-reply settings. */
    public void showPagesList() {
        // A null page list becomes an empty list, but a null facebookAuthModel itself would throw
        // here.
        pagesList.setAdapter(new FbAutoReplyAdapter(this, facebookAuthModel.getPagesManaged() != null
                ? facebookAuthModel.getPagesManaged() : new ArrayList<>()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FACEBOOK_LOGIN_REQUEST) {
            // A cancelled or failed sign-in closes this screen instead of fetching again, so the
            // user is never sent round the loop.
            if (resultCode == RESULT_OK) {
                fetchFacebookPages();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onSessionCleared() {
        finish();
    }

    @Override
    public void onReturnFromBackground() {
    }
}
