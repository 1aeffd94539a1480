/*
 * Asks whether the user wants to buy rather than sell: it shows an animated buyer GIF and hands
 * the back, forward and extra option buttons to their click listeners. It also records an
 * ONBOARDING_LOOKING_TO_BUY page view when created and each time it comes back from the
 * background, reporting any analytics failure to Crashlytics and the app's error reporter.
 */
package com.o1.shop.ui.activity;

import android.os.Bundle;

import androidx.appcompat.widget.AppCompatImageButton;

import com.bumptech.glide.Glide;
import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;
import com.o1.shop.utils.DynamicImageView;

import app.ui.listeners.CloseActivityClickListener;
import app.ui.listeners.LookingToBuyForwardClickListener;
import app.ui.listeners.ResellerPhoneClickListener;
import app.ui.listeners.ImageLoadListener;
import app.ui.listeners.BaseActivity;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.AnalyticsErrorReporter;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;

public class ABLookingToBuyActivity extends BaseActivity {

    public AppCompatImageButton backButton;
    public CustomTextView forwardButton;
    public CustomTextView additionalOptionButton;
    public DynamicImageView gratificationImageView;

    public String gifUrl = "";
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onSessionCleared() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ablooking_to_buy);

        AppUtils.setStatusBarColor(this, R.color.black);

        // The GIF address comes from the onboarding image base in AppConfig.
        gifUrl = AppConfig.getOnboardingImageUrl("are_you_a_buyer.gif");
        backButton = findViewById(R.id.backButton);
        forwardButton = findViewById(R.id.forwardButton);
        additionalOptionButton = findViewById(R.id.additionalOptionButton);
        gratificationImageView = findViewById(R.id.gratificationImageView);

        backButton.setOnClickListener(new CloseActivityClickListener(this));
        forwardButton.setOnClickListener(new LookingToBuyForwardClickListener(this));
        additionalOptionButton.setOnClickListener(new ResellerPhoneClickListener(this));
        // Disk caching is off, so the GIF is downloaded on every visit; ImageLoadListener receives
        // the load result.
        Glide.with(this)
                .load(gifUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(new ImageLoadListener(this))
                .into(gratificationImageView);
        onReturnFromBackground();
    }

    @Override
    public void onReturnFromBackground() {
        try {
            pageName = "ONBOARDING_LOOKING_TO_BUY";

            pendingParams = new HashMap<String, Object>();
            // The previous screen's label goes with this page view, then this page becomes the
            // action and the label is cleared for the next screen.
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = null;

        } catch (Exception exception) {
            FirebaseCrashlytics
                    .getInstance()
                    .recordException(exception);
            AnalyticsErrorReporter.reportException(exception);
        }
    }

}
