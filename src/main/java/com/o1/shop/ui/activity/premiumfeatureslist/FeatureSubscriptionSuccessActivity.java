/*
 * Shows a success screen after a feature subscription purchase. createIntent packs the feature id,
 * name, gratification message and CTA text, and onCreate reads them back and fills the texts. The
 * CTA button is shown only when its text is present. Clicks go to separate listener objects given
 * this activity, not to an onClick here. Unlike the failure screen, onCreate calls
 * onReturnFromBackground itself, so the page view is also tracked on first creation.
 */
package com.o1.shop.ui.activity.premiumfeatureslist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomTextView;

import app.factory.ShopUtilsKt;
import app.ui.listeners.BaseActivity;
import app.premium.subscription.BackPressClickListener;
import app.premium.subscription.SubscriptionSuccessClickListener;
import app.util.AnalyticsErrorReporter;

import java.util.HashMap;

public class FeatureSubscriptionSuccessActivity extends BaseActivity {

    public ImageView closeButton;
    public Long featureId;
    public CustomTextView featureNameText;
    public String featureName;
    public CustomTextView gratificationText;
    public String gratificationMessage;
    public CustomFontButton ctaButton;
    public String ctaText;

    /**
     * Parameter order differs from the extras (CTA text before message), but the keys keep the two
     * apart. A boxed Long goes in as a Serializable, and a null featureId reads back as 0 in
     * onCreate, because getLongExtra returns its default for a null value.
     */
    public static Intent createIntent(Context context, Long featureId, String featureName, String ctaButtonText, String gratificationMessage) {
        final Intent intent = new Intent(context, FeatureSubscriptionSuccessActivity.class);
        final Bundle extras = BaseActivity.createMandatoryExtras();
        intent.putExtra("feature_id_intent_param", featureId);
        intent.putExtra("feature_name_intent_param", featureName);
        intent.putExtra("gratification_text_intent_param", gratificationMessage);
        intent.putExtra("cta_text_intent_param", ctaButtonText);
        intent.putExtras(extras);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shouldRestartOnReturn = true;
        // getLongExtra returns a primitive that is boxed into the Long field, so the field is
        // never null after this line.
        featureId = getIntent().getLongExtra("feature_id_intent_param", 0L);
        featureName = getIntent().getStringExtra("feature_name_intent_param");
        gratificationMessage = getIntent().getStringExtra("gratification_text_intent_param");
        ctaText = getIntent().getStringExtra("cta_text_intent_param");
        setContentView(R.layout.activity_feature_subscription_success);
        closeButton = findViewById(R.id.image_close_screen_cross);
        // The close icon uses a listener object given this activity, rather than handling the
        // click here.
        closeButton.setOnClickListener(new BackPressClickListener(this));
        featureNameText = findViewById(R.id.text_feature_name);
        gratificationText = findViewById(R.id.subscription_gratification);
        ctaButton = findViewById(R.id.text_button_subscription_details);
        ctaButton.setOnClickListener(new SubscriptionSuccessClickListener(this));
        featureNameText.setText(featureName);
        gratificationText.setText(gratificationMessage);
        // When the helper reports the CTA text as null or blank, the button is set to GONE so it
        // takes no layout space; otherwise it is shown with that text.
        if (ShopUtilsKt.isNullOrBlankString(ctaText)) {
            ctaButton.setVisibility(View.GONE);
        } else {
            ctaButton.setVisibility(View.VISIBLE);
            ctaButton.setText(ctaText);
        }
        // The page view is tracked on creation as well as on return from the background.
        onReturnFromBackground();
    }

    @Override
    public void onSessionCleared() {
    }

    @Override
    public void onReturnFromBackground() {
        try {
            pageName = "SUBSCRIPTION_PURCHASE_SUCCESS_SCREEN";
            pendingParams = new HashMap<>();
            // subPageName is never assigned in this class, so the value comes from the inherited
            // field.
            pendingParams.put("SUB_PAGE_NAME", subPageName);
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = subPageName;
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }
}
