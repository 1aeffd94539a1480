/*
 * onCreate turns the saved handle into storeLink, then starts the GIF with a Glide listener that
 * is given the activity so it can act when the animation ends.
 */
package com.o1.shop.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.o1.dash101.R;

import app.ui.listeners.BaseActivity;
import app.ui.listeners.WebsiteLoaderGlideListener;
import app.util.AppConfig;
import app.util.AppPreferences;

/**
 * "Your website is being built" screen of onboarding. It plays the loader animation four times;
 * when it ends, AnimationEndCallback moves on to the next island screen once a store link exists.
 */
public class ABWebsiteLoaderActivity extends BaseActivity {

    /** The store's website, built from the saved "storelink"; empty until one is saved. */
    public String storeLink = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ab_website_loader);
        String savedLink = AppPreferences.getInstance(this).preferences.getString("storelink", "");
        // Both a null and an empty preference leave storeLink empty.
        if (savedLink != null && !savedLink.isEmpty()) {
            // AppConfig.buildUrl turns the bare handle into the website url, as the store-handle
            // screen does for resellers.
            storeLink = AppConfig.buildUrl(savedLink);
        }
        ImageView loaderView = findViewById(R.id.website_loader_image);
        // asGif makes Glide decode R.raw.website_loader as an animation, and that decoded
        // animation is what the listener sees.
        Glide.with(this).asGif().load(R.raw.website_loader).listener(new WebsiteLoaderGlideListener(this)).into(loaderView);
    }

    @Override
    public void onSessionCleared() {
    }

    @Override
    public void onReturnFromBackground() {
    }
}
