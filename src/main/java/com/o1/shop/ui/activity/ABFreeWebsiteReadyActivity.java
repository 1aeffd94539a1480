/*
 * Shows the user's free website link once onboarding produces it, with a done button that moves on
 * and a link that opens a preview. The link arrives as an intent extra from newIntent; the
 * reseller flag in preferences decides whether a reseller prompt and an animated product GIF are
 * added and which page name analytics records. Pressing back sends the app to the home screen
 * instead of closing this screen.
 */
package com.o1.shop.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomTextView;
import com.o1.shop.utils.DynamicImageView;

import app.ui.listeners.NoOpLinkSpan;
import app.ui.listeners.ABWebPreviewListener;
import app.ui.listeners.OnboardingStartClickListener;
import app.ui.listeners.ImageRequestListener;
import app.ui.listeners.BaseActivity;
import app.factory.ShopUtilsKt;
import app.util.AppConfig;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.AnalyticsErrorReporter;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;

public class ABFreeWebsiteReadyActivity extends BaseActivity {

    public CustomTextView websiteLinkView;
    public CustomFontButton doneButton;
    public String websiteLink;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Stays empty for non-resellers; no image is loaded for them.
     */
    public String imageUrl = "";

    public DynamicImageView productImageView;
    public CustomTextView promptTextView;

    /**
     * The link is required, because onCreate reads it back from this extra and styles it.
     */
    public static Intent newIntent(Context context, String websiteLink) {
        Intent newFeedIntent = new Intent(context, ABFreeWebsiteReadyActivity.class);
        newFeedIntent.putExtra("com.ABFreeWebsiteReadyActivity.EXTRA_WEBSITE_LINK", websiteLink);
        return newFeedIntent;
    }

    @Override
    public void onSessionCleared() {
    }

    @Override
    public void onBackPressed() {
        // Starting the home launcher leaves this activity in place, so returning to the app shows
        // this screen again.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);//this will send your app to background
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.setStatusBarColor(this, R.color.black);
        setContentView(R.layout.activity_ab_free_website_ready);

        Bundle extras = getIntent().getExtras();
        // The same reseller flag is read again below and in onReturnFromBackground; all three
        // reads decide together whether the GIF, the reseller prompt and the SUPPLY page name are
        // used.
        boolean isReseller = AppPreferences.getInstance(ABFreeWebsiteReadyActivity.this).sharedPreferences.getBoolean("AB_PREF_MERCHANT_IS_RESELLER", false);
        if (isReseller)
            imageUrl = AppConfig.getOnboardingImageUrl("Add_supply.gif");
        websiteLink = extras.getString("com.ABFreeWebsiteReadyActivity.EXTRA_WEBSITE_LINK");
        productImageView = findViewById(R.id.productsImagesView);

        websiteLinkView = findViewById(R.id.websiteLink);
        promptTextView = findViewById(R.id.promptTextViewForSeller);

        doneButton = findViewById(R.id.DoneButton);
        doneButton.setOnClickListener(new OnboardingStartClickListener(this));

        // The span covers the whole stripped string, from 0 to its length, so the entire link
        // takes the theme colour.
        String linkString = ShopUtilsKt.stripHttps(websiteLink);
        SpannableString spannableString = new SpannableString(linkString);
        spannableString.setSpan(
                new NoOpLinkSpan(this),
                0, linkString.length(), 0);
        spannableString.setSpan(new ForegroundColorSpan(
                        getResources().getColor(R.color.theme_secondary)), 0,
                linkString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Taps are handled by the click listener on the view rather than by the span.
        websiteLinkView.setOnClickListener(new ABWebPreviewListener(this));
        websiteLinkView.setText(spannableString);

        if (AppPreferences.getInstance(ABFreeWebsiteReadyActivity.this).sharedPreferences.getBoolean("AB_PREF_MERCHANT_IS_RESELLER", false)) {
            promptTextView.setText(R.string.ab_YouCanAlsoSellOwnProducts);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) (productImageView.getLayoutParams());
            // setMargins takes pixels, so these margins change with screen density.
            lp.setMargins(24, 11, 24, 0);

            // The GIF is loaded with disk caching off, so it is fetched again on each visit.
            Glide.with(ABFreeWebsiteReadyActivity.this)
                    .asGif()
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).listener(new ImageRequestListener(this)).into(productImageView);
        }
        onReturnFromBackground();
    }

    /**
     * The label from the previous screen goes with this page view, then this page becomes the
     * action and the label is cleared.
     */
    @Override
    public void onReturnFromBackground() {
        try {
            boolean isReseller = AppPreferences.getInstance(ABFreeWebsiteReadyActivity.this).sharedPreferences.getBoolean("AB_PREF_MERCHANT_IS_RESELLER", false);

            if (isReseller) {
                pageName = "ONBOARDING_FREE_WEBSITE_READY_SUPPLY";
            } else {
                pageName = "ONBOARDING_FREE_WEBSITE_READY";
            }

            pendingParams = new HashMap<String, Object>();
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
