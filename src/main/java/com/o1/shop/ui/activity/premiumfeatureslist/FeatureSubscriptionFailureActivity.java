/*
 * Shows a failure screen for a feature subscription purchase. createIntent packs the feature name,
 * logo URL and id under three keys, and onCreate reads them back under the same keys to show the
 * name and the logo loaded through Glide. The close icon behaves like back. Retry returns to
 * PremiumFeaturesListActivity in START_PAYMENT mode for the same feature id.
 * onReturnFromBackground sends the page view and updates the static analytics action and label.
 */
package com.o1.shop.ui.activity.premiumfeatureslist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.o1.dash101.R;

import app.ui.listeners.BaseActivity;
import app.util.AnalyticsErrorReporter;

import java.util.HashMap;

public class FeatureSubscriptionFailureActivity extends BaseActivity implements View.OnClickListener {

    public ImageView closeButton;
    public ImageView logoImage;
    public String logoUrl;
    public String featureName;
    public long featureId;
    public TextView featureNameText;
    public TextView retryButton;

    /**
     * The keys here must match those read in onCreate. putExtras runs last, so if a mandatory
     * extra shares a key with a feature extra, the mandatory value wins.
     */
    public static Intent createIntent(Context context, String featureName, String featureLogoUrl, long featureId) {
        final Intent intent = new Intent(context, FeatureSubscriptionFailureActivity.class);
        final Bundle extras = BaseActivity.createMandatoryExtras();
        intent.putExtra("feature_name_intent_param", featureName);
        intent.putExtra("feature_logo_url_intent_param", featureLogoUrl);
        intent.putExtra("feature_id_intent_param", featureId);
        intent.putExtras(extras);
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shouldRestartOnReturn = true;
        featureName = getIntent().getStringExtra("feature_name_intent_param");
        logoUrl = getIntent().getStringExtra("feature_logo_url_intent_param");
        // A missing id comes back as 0.
        featureId = getIntent().getLongExtra("feature_id_intent_param", 0L);
        setContentView(R.layout.activity_feature_subscription_failure);
        closeButton = findViewById(R.id.image_close_screen_cross);
        closeButton.setOnClickListener(this);
        logoImage = findViewById(R.id.image_feature_logo);
        featureNameText = findViewById(R.id.text_feature_name);
        retryButton = findViewById(R.id.text_button_retry_subscription);
        retryButton.setOnClickListener(this);
        // Glide loads the image asynchronously and ties the request to this activity's lifecycle.
        Glide.with(this).load(logoUrl).into(logoImage);
        featureNameText.setText(featureName);
    }


    @Override
    public void onSessionCleared() {

    }

    @Override
    public void onReturnFromBackground() {
        try {
            pageName = "SUBSCRIPTION_PURCHASE_FAILURE_SCREEN";
            pendingParams = new HashMap<>();
            // subPageName is never set in this class, so the SUB_PAGE_NAME value is whatever the
            // inherited field holds, possibly null, which HashMap accepts.
            pendingParams.put("SUB_PAGE_NAME", subPageName);
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = subPageName;
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }

    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.image_close_screen_cross:
                // The close icon takes the same path as the system back button.
                onBackPressed();
                return;

            case R.id.text_button_retry_subscription:
                final Intent premiumIntent = new Intent(this, PremiumFeaturesListActivity.class);
                final Bundle extras = BaseActivity.createMandatoryExtras();
                premiumIntent.putExtra("intent_used_intent_param", PremiumFeaturesListActivity.LaunchMode.START_PAYMENT);
                premiumIntent.putExtra("premium_feature_id_intent_param", featureId);
                premiumIntent.putExtras(extras);
                // With CLEAR_TOP, if the list screen is already in the task, the activities above
                // it, including this one, are finished. It is then relaunched with the new payment
                // extras rather than stacked a second time.
                premiumIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(premiumIntent);
                return;
        }
    }
}
