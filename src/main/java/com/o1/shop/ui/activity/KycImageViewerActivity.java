/*
 * Shows one KYC document image full screen, either downloaded from a remote address with Glide or
 * set directly from a local URI. Callers build the launch Intent with newIntent, which packs the
 * is_url flag and image_path into extras. onCreate reads those same keys back, shows a loading
 * spinner until the image is set or fails, and wires the close button to finish.
 * onReturnFromBackground records the page view, and onCreate calls it once directly.
 */
package com.o1.shop.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.o1.dash101.R;

import app.ui.listeners.BaseActivity;
import app.util.AnalyticsErrorReporter;

import java.util.HashMap;

public class KycImageViewerActivity extends BaseActivity {
    public ImageView kycImageView;
    public String imagePath = "";
    public boolean isUrl = false;
    public ImageView closeButton;

    /**
     * The keys is_url and image_path must match the ones onCreate reads. The fixed
     * MANDATORY_INTENT_EXTRA_KEY pair travels in the same bundle.
     */
    public static Intent newIntent (Context context, boolean isUrl, String imagePath) {
        Intent intent = new Intent(context, KycImageViewerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_url",isUrl);
        bundle.putString("image_path",imagePath);
        bundle.putString("MANDATORY_INTENT_EXTRA_KEY", "MANDATORY_INTENT_EXTRA_VALUE");
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shouldRestartOnReturn = true;
        setContentView(R.layout.kyc_doc_image_viewer);

        kycImageView = findViewById(R.id.kyc_image);
        // The spinner starts visible and each path below hides it: the URL path in either Glide
        // callback, the local path at once because setImageURI sets the image immediately.
        findViewById(R.id.kyc_image_loading_progress).setVisibility(View.VISIBLE);

        // With no extras neither branch runs, so imagePath stays empty and the spinner stays
        // visible.
        if(getIntent() != null && getIntent().getExtras() != null) {
            isUrl = getIntent().getExtras().getBoolean("is_url");
            imagePath = getIntent().getExtras().getString("image_path");
            if (isUrl) {
                // DiskCacheStrategy.DATA keeps the original downloaded bytes on disk, so opening
                // the same URL again can skip the network. Both listener methods return false,
                // which lets Glide go on to deliver the result to kycImageView itself; they only
                // hide the spinner.
                Glide.with(this).load(imagePath).diskCacheStrategy(DiskCacheStrategy.DATA)
                        .listener(new RequestListener() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                findViewById(R.id.kyc_image_loading_progress).setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                Drawable d = (Drawable) resource;
                                findViewById(R.id.kyc_image_loading_progress).setVisibility(View.GONE);
                                return false;
                            }
                        }).into(kycImageView);

            } else {
                findViewById(R.id.kyc_image_loading_progress).setVisibility(View.GONE);
                kycImageView.setImageURI(Uri.parse(imagePath));
            }
        }

        closeButton = findViewById(R.id.btnClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KycImageViewerActivity.this.finish();
            }
        });

        // Records the page view for the first display.
        onReturnFromBackground();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onReturnFromBackground() {
        try {
            // Reports this page with the label left by the previous screen, then makes this page
            // the analytics category and clears the label so it does not leak into the next
            // report. Any exception is reported instead of thrown, so a tracking failure cannot
            // stop the screen.
            pageName = "STORE_KYC_IMAGE_VIEW";
            pendingParams = new HashMap<>();
            analytics.trackPage(pageName, pendingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.category = pageName;
            AnalyticsErrorReporter.label = null;
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    @Override
    public void onSessionCleared() {

    }
}
