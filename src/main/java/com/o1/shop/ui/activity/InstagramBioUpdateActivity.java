/*
 * Shows the store link from AppUtils.getStoreUrl and offers two actions. copyStoreLink puts the
 * link on the clipboard and shows a toast. openInstagram calls copyStoreLink before launching the
 * app by package name, so the link is always on the clipboard when Instagram opens. When the app
 * isn't installed, getLaunchIntentForPackage returns null and a toast says so instead.
 */
package com.o1.shop.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.o1.dash101.R;

import app.ui.listeners.BaseActivity;
import app.util.AppUtils;

/**
 * Asks the seller to put the store's link in their Instagram bio (screen route 188): shows the link,
 * copies it and opens Instagram.
 */
public class InstagramBioUpdateActivity extends BaseActivity {

    public static final String INSTAGRAM_PACKAGE = "com.instagram.android";

    public String storeUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instagram_bio_update);
        // Read once here and used by both actions, so a link that changes while the screen is open
        // is not picked up.
        storeUrl = AppUtils.getStoreUrl(this);
        ((TextView) findViewById(R.id.instagram_bio_store_link)).setText(storeUrl);
        findViewById(R.id.instagram_bio_copy_link).setOnClickListener(view -> copyStoreLink());
        findViewById(R.id.instagram_bio_open_instagram).setOnClickListener(view -> openInstagram());
    }

    public void copyStoreLink() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // instagram_bio_title is only the clip's label; the text that gets pasted is storeUrl.
        clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.instagram_bio_title), storeUrl));
        AppUtils.showShortGreyToast(this, getString(R.string.instagram_bio_link_copied));
    }

    /** Copies the link first, so the seller only has to paste it in the bio. */
    public void openInstagram() {
        copyStoreLink();
        Intent instagram = getPackageManager().getLaunchIntentForPackage(INSTAGRAM_PACKAGE);
        if (instagram != null) {
            startActivity(instagram);
        } else {
            AppUtils.showShortGreyToast(this, getString(R.string.oops_instagram_is_not_installed_on_your_phone));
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
