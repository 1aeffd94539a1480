/*
 * Shows three ad-removal cards (web-app, app and web) and keeps their look in step with two saved
 * boolean preferences, ads_app_enabled and ads_storefront_enabled. refreshAdsState reads those
 * preferences, derives three flags and passes each to its card setter, which swaps colours and
 * toggles the subscribe button against the discontinue and terms links. Subscribe and terms taps
 * open StaticWebViewActivity with request code 421, and an OK result triggers a refresh.
 * Discontinue taps go through updateAdsSettings, which saves the sent values to preferences only
 * after the server accepts them, then redraws the cards.
 */
package com.o1.shop.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;
import com.ixneto.store.AdSettingsModel;

import app.api.callbacks.ApiError;
import app.api.callbacks.AdsSettingsUpdateCallback;
import app.core.bundle.UiUtils;
import app.ui.listeners.BaseActivity;
import app.util.AnalyticsErrorReporter;
import app.util.AppConfig;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;

import java.util.HashMap;

public class AdRemovalSettingsActivity extends BaseActivity implements View.OnClickListener {
    public CustomFontButton webAppButton, webButton, appButton;
    public Dialog progressDialog;
    public CardView webAppCardView, webCardView, appCardView;
    public CustomTextView recommendedTag;
    public CustomTextView webAppTitle, webAppSubTitle, appTitle, appSubTitle, webTitle, webSubTitle;
    /**
     * Derived by refreshAdsState from the saved preferences; onClick reads storefrontAdsEnabled
     * and appAdsEnabled to keep the other setting unchanged when one card is discontinued.
     */
    public boolean storefrontAdsEnabled, anyAdsEnabled, appAdsEnabled;
    public CustomTextView webAppTnc, webAppDiscontinue, appDiscontinue, appTnc, webDiscontinue, webTnc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shouldRestartOnReturn = true;
        setContentView(R.layout.activity_ad_removal_settings);
        setupAppToolbar(0, getResources().getString(R.string.remove_advertisements),
                R.layout.layout_top_bar_normal);
        progressDialog = AppUtils.createProgressDialog(this);

        webAppCardView = findViewById(R.id.adFreeWebAppCardView);
        webCardView = findViewById(R.id.adFreeWebCardView);
        appCardView = findViewById(R.id.adFreeAppCardView);
        recommendedTag = findViewById(R.id.recommendedTag);

        webAppButton = findViewById(R.id.adFreeWebAppButton);
        webAppButton.setOnClickListener(this);
        webButton = findViewById(R.id.adFreeWebButton);
        webButton.setOnClickListener(this);
        appButton = findViewById(R.id.adFreeAppButton);
        appButton.setOnClickListener(this);

        webAppTitle = findViewById(R.id.adFreeWebAppTitle);
        webAppSubTitle = findViewById(R.id.adFreeWebAppSubTitle);
        appTitle = findViewById(R.id.adFreeAppTitle);
        appSubTitle = findViewById(R.id.adFreeAppSubTitle);
        webTitle = findViewById(R.id.adFreeWebTitle);
        webSubTitle = findViewById(R.id.adFreeWebSubTitle);

        webAppDiscontinue = findViewById(R.id.adFreeWebAppDiscontinue);
        webAppDiscontinue.setOnClickListener(this);
        webAppTnc = findViewById(R.id.adFreeWebAppTnc);
        webAppTnc.setOnClickListener(this);
        appDiscontinue = findViewById(R.id.adFreeAppDiscontinue);
        appDiscontinue.setOnClickListener(this);
        appTnc = findViewById(R.id.adFreeAppTnc);
        appTnc.setOnClickListener(this);
        webDiscontinue = findViewById(R.id.adFreeWebDiscontinue);
        webDiscontinue.setOnClickListener(this);
        webTnc = findViewById(R.id.adFreeWebTnc);
        webTnc.setOnClickListener(this);

        // Logs the page view once at creation. refreshAdsState must come after every findViewById
        // call above, because the card setters touch all of those views.
        onReturnFromBackground();
        refreshAdsState();
    }

    @Override
    public void onSessionCleared() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(final View view) {
        // A card's subscribe button and terms link open the same web page; each discontinue link
        // resends both settings with that card's ads turned back on.
        switch (view.getId()) {
            case R.id.adFreeAppButton:
            case R.id.adFreeAppTnc:
                // All three pages share request code 421, so onActivityResult cannot tell which
                // card was opened and simply refreshes.
                startActivityForResult(StaticWebViewActivity.createScreenIntent
                        (this, 238), 421);
                break;
            case R.id.adFreeAppDiscontinue:
                // Turns app ads back on and keeps the current storefront flag, e.g. with
                // storefrontAdsEnabled false the request sends storefront false and app true.
                updateAdsSettings(storefrontAdsEnabled, true);
                break;
            case R.id.adFreeWebAppButton:
            case R.id.adFreeWebAppTnc:
                startActivityForResult(StaticWebViewActivity.createScreenIntent
                        (this, 236), 421);
                break;
            case R.id.adFreeWebAppDiscontinue:
                // The combined card turns both kinds of ads back on.
                updateAdsSettings(true, true);
                break;
            case R.id.adFreeWebButton:
            case R.id.adFreeWebTnc:
                startActivityForResult(StaticWebViewActivity.createScreenIntent
                        (this, 237), 421);
                break;
            case R.id.adFreeWebDiscontinue:
                // Turns storefront ads back on and keeps the current app flag.
                updateAdsSettings(true, appAdsEnabled);
                break;
        }
    }

    /**
     * Sends both flags for the current store; the progress dialog stays up until one of the two
     * callbacks runs.
     */
    public final void updateAdsSettings(boolean isStorefrontAdsEnabled, boolean isAppAdsEnabled) {
        AdSettingsModel settingsModel = new AdSettingsModel();
        settingsModel.setAppAdsEnabled(isAppAdsEnabled);
        settingsModel.setStorefrontAdsEnabled(isStorefrontAdsEnabled);
        progressDialog.show();
        final long shopId = AppUtils.getStoreId(this);
        AppClient.ApiCallback<SuccessResponse> callback = new AppClient.ApiCallback<SuccessResponse>() {
            @Override
            public void onSuccess(SuccessResponse data) {
                // Callbacks can arrive while the activity is closing, so dismissal, saving and
                // redraw are skipped then; on success the saved flags equal what was sent.
                if (!isFinishing()) {
                    progressDialog.dismiss();
                    UiUtils.saveBooleanPreference(AppPreferences.getInstance(AdRemovalSettingsActivity.this).preferences, "ads_app_enabled", settingsModel.isAppAdsEnabled());
                    UiUtils.saveBooleanPreference(AppPreferences.getInstance(AdRemovalSettingsActivity.this).preferences, "ads_storefront_enabled", settingsModel.isStorefrontAdsEnabled());
                    String logTag = AppConfig.tag;
                    // Redraws the cards from the values just saved.
                    refreshAdsState();
                }
            }

            @Override
            public void onError(ApiError error) {
                if (!isFinishing()) {
                    progressDialog.dismiss();
                    // On failure the preferences are left as they were, so the cards keep their
                    // previous state.
                    AppUtils.showShortGreyToast(AdRemovalSettingsActivity.this, FeedUtils.extractMessage(error));
                }
            }
        };
        AppClient.getApiClient().updateAdsSettings(shopId, settingsModel).enqueue(new AdsSettingsUpdateCallback(callback));
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result re-reads the preferences; a cancelled page leaves the cards as drawn.
        if (requestCode == 421 && resultCode == Activity.RESULT_OK) {
            refreshAdsState();
        }
    }

    // A card shows its subscribed state (with the discontinue option) when its ads are switched off.
    public final void refreshAdsState() {
        // All three flags start true, and a preference that was never saved reads as false.
        storefrontAdsEnabled = true;
        anyAdsEnabled = true;
        appAdsEnabled = true;
        final boolean isAppAdsEnabled = AppPreferences.getInstance(AdRemovalSettingsActivity.this).preferences.getBoolean("ads_app_enabled", false);
        final boolean isStorefrontAdsEnabled = AppPreferences.getInstance(AdRemovalSettingsActivity.this).preferences.getBoolean("ads_storefront_enabled", false);
        // Both preferences false: anyAdsEnabled becomes false while the app and storefront flags
        // stay true, so only the web-app card shows the subscribed look.
        if (!isAppAdsEnabled && !isStorefrontAdsEnabled) {
            anyAdsEnabled = false;
            appAdsEnabled = true;
            storefrontAdsEnabled = true;
        } else {
            anyAdsEnabled = true;
            // Exactly one preference false flips only that side, e.g. app false and storefront
            // true gives appAdsEnabled false and only the app card changes. With both preferences
            // true neither branch runs and all three cards show the subscribe button.
            if (!isAppAdsEnabled) {
                appAdsEnabled = false;
                storefrontAdsEnabled = true;
            } else if (!isStorefrontAdsEnabled) {
                appAdsEnabled = true;
                storefrontAdsEnabled = false;
            }
        }
        // Each card's argument is the inverse of its flag.
        if (anyAdsEnabled) {
            setWebAppCardState(false);
        } else {
            setWebAppCardState(true);
        }

        if (appAdsEnabled) {
            setAppCardState(false);
        } else {
            setAppCardState(true);
        }

        if (storefrontAdsEnabled) {
            setWebCardState(false);
        } else {
            setWebCardState(true);
        }
    }

    /**
     * True draws the subscribed look: blue background, white text, discontinue and terms links
     * shown, subscribe button hidden. False restores the white background, theme-coloured text and
     * the subscribe button.
     */
    public final void setAppCardState(final boolean isDisabled) {
        if (isDisabled) {
            appCardView.setBackgroundColor(getResources().getColor(R.color.blue_shade_2));
            appTitle.setTextColor(getResources().getColor(R.color.white));
            appSubTitle.setTextColor(getResources().getColor(R.color.white));
            appButton.setVisibility(View.GONE);
            appDiscontinue.setVisibility(View.VISIBLE);
            appTnc.setVisibility(View.VISIBLE);
        } else {
            appCardView.setBackgroundColor(getResources().getColor(R.color.white));
            appTitle.setTextColor(getResources().getColor(R.color.theme_primary));
            appSubTitle.setTextColor(getResources().getColor(R.color.theme_primary));
            appButton.setVisibility(View.VISIBLE);
            appDiscontinue.setVisibility(View.GONE);
            appTnc.setVisibility(View.GONE);
        }
    }

    /**
     * Same switch as setAppCardState, plus the recommended tag, which is hidden while the card
     * shows the subscribed look.
     */
    public final void setWebAppCardState(final boolean isDisabled) {
        if (isDisabled) {
            webAppCardView.setBackgroundColor(getResources().getColor(R.color.blue_shade_2));
            recommendedTag.setVisibility(View.GONE);
            webAppTitle.setTextColor(getResources().getColor(R.color.white));
            webAppSubTitle.setTextColor(getResources().getColor(R.color.white));
            webAppButton.setVisibility(View.GONE);
            webAppDiscontinue.setVisibility(View.VISIBLE);
            webAppTnc.setVisibility(View.VISIBLE);
        } else {
            webAppCardView.setBackgroundColor(getResources().getColor(R.color.white));
            recommendedTag.setVisibility(View.VISIBLE);
            webAppTitle.setTextColor(getResources().getColor(R.color.theme_primary));
            webAppSubTitle.setTextColor(getResources().getColor(R.color.theme_primary));
            webAppButton.setVisibility(View.VISIBLE);
            webAppDiscontinue.setVisibility(View.GONE);
            webAppTnc.setVisibility(View.GONE);
        }
    }

    /**
     * Same switch as setAppCardState, applied to the web-only card's views.
     */
    public final void setWebCardState(final boolean isDisabled) {
        if (isDisabled) {
            webCardView.setBackgroundColor(getResources().getColor(R.color.blue_shade_2));
            webTitle.setTextColor(getResources().getColor(R.color.white));
            webSubTitle.setTextColor(getResources().getColor(R.color.white));
            webButton.setVisibility(View.GONE);
            webDiscontinue.setVisibility(View.VISIBLE);
            webTnc.setVisibility(View.VISIBLE);
        } else {
            webCardView.setBackgroundColor(getResources().getColor(R.color.white));
            webTitle.setTextColor(getResources().getColor(R.color.theme_primary));
            webSubTitle.setTextColor(getResources().getColor(R.color.theme_primary));
            webButton.setVisibility(View.VISIBLE);
            webDiscontinue.setVisibility(View.GONE);
            webTnc.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReturnFromBackground() {
        try {
            pageName = "REMOVE_ADVERTISEMENTS";
            pendingParams = new HashMap<>();
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = null;
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }
}
