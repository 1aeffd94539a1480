/*
 * Drives the optional business-name step of onboarding, using widgets inherited from
 * OnboardingInputActivity. onCreate restyles the title and the forward and skip buttons, then
 * attaches BusinessNameClickListener and RetailerTypeClickListener. Each name change updates the
 * forward button's look and label. saveMerchantType and proceedToNextScreen pick the next screen
 * from the stored reseller flag and leave the task's earlier screens behind.
 */
package com.o1.shop.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.WindowManager;

import com.o1.dash101.R;
import com.ixneto.MerchantType;

import app.api.callbacks.ApiError;
import app.core.bundle.UiUtils;
import app.factory.ShopUtilsKt;
import app.ui.listeners.BusinessNameClickListener;
import app.ui.listeners.OnboardingInputActivity;
import app.ui.listeners.RetailerTypeClickListener;
import app.util.AnalyticsErrorReporter;
import app.util.AppConfig;
import app.util.AppPreferences;
import app.util.AppUtils;

import java.util.HashMap;

public class ABEnterBusinessNameActivity extends OnboardingInputActivity {

    public static final int DEFAULT_VALUE;
    /**
     * Set in onCreate from AppUtils.getStoreId.
     */
    public long userId;
    /**
     * Holds the latest text passed to onBusinessNameChanged; starts empty.
     */
    public String businessName = "";

    static {
        DEFAULT_VALUE = 0;
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, ABEnterBusinessNameActivity.class);
        return intent;
    }

    @Override
    public void initPresenter() {
        currentScreen = "com.onboarding.janedoe.enter_businessName";
    }

    @Override
    public void setupListeners() {

    }

    @Override
    public void onBusinessNameChanged(String name) {
        businessName = name;
        // An empty name gets the disabled background and the prompt text, and any other length
        // gets the blue continue style. The click listener stays attached in both cases.
        if (businessName.length() != 0) {
            forwardButton.setBackground(getResources().getDrawable(R.drawable.button_blue_background));
            forwardButton.setText(getResources().getString(R.string.continue_button));
        } else {
            forwardButton.setBackground(getResources().getDrawable(R.drawable.button_disabled_background));
            forwardButton.setText(getResources().getString(R.string.enter_valid_business_name));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        subTitleTextView.setText(getResources().getString(R.string.optional_with_brackets));
        enterPasswordButton.setVisibility(View.INVISIBLE);
        forwardButton.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        // The span from 0 to 13 covers all 13 characters of "Business name", so the whole title is
        // scaled by 1.5.
        SpannableString buissness = new SpannableString("Business name");
        buissness.setSpan(new RelativeSizeSpan((float) 1.5), 0, 13, 0);
        titleTextView.setText(buissness);
        additionalOptionButton.setText(R.string.skip_text);
        additionalOptionButton.setTextColor(getResources().getColor(R.color.bright_blue));
        forwardButton.setText(getResources().getString(R.string.enter_valid_business_name));
        termsTextView.setVisibility(View.GONE);
        userId = AppUtils.getStoreId(getApplicationContext());
        forwardButton.setOnClickListener(new BusinessNameClickListener(this));
        additionalOptionButton.setOnClickListener(new RetailerTypeClickListener(this));
        onReturnFromBackground();
    }

    @Override
    public void onBackPressed() {
        // Back sends the user to the home screen in a new task instead of returning to the
        // previous onboarding step.
        Intent startMain=new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    @Override
    public void handleResponse(ApiError error) {

    }

    public final void saveMerchantType(final MerchantType merchantType, final long userId) {
        // The reseller flag is stored locally as false before the merchant type is sent, so
        // proceedToNextScreen takes the non-reseller branch right away.
        UiUtils.saveBooleanPreference(AppPreferences.getInstance(this).preferences, "AB_PREF_MERCHANT_IS_RESELLER", false);
        AppUtils.updateMerchantTypeWithRetry(userId, merchantType);
    }

    /*======== Proceed to next screen =======*/
    public final void proceedToNextScreen() {
        // An unset flag reads as false, so non-resellers go to ABWebsiteLoaderActivity. Resellers
        // go to ABFreeWebsiteReadyActivity with a URL built from the stored storelink, or from an
        // empty value if none is stored.
        if (!AppPreferences.getInstance(this).preferences.getBoolean("AB_PREF_MERCHANT_IS_RESELLER", false)) {
            // Nothing happens unless the screen is resumed, so a call that arrives while it is in
            // the background starts no screen.
            if (isResumed) {
                ShopUtilsKt.markWebsiteReadyIslandScreen(this);
                Intent intent = new Intent(this, ABWebsiteLoaderActivity.class);
                startActivity(intent);
                // finishAffinity closes this activity and the ones below it in the task with the
                // same affinity, so back from the next screen does not return to onboarding.
                finishAffinity();
            }
        } else {
            if (isResumed) {
                ShopUtilsKt.markWebsiteReadyIslandScreen(this);
                startActivity(ABFreeWebsiteReadyActivity.newIntent(this, AppConfig.buildUrl(AppPreferences.getInstance(this).preferences.getString("storelink", ""))));
                finishAffinity();
            }
        }
    }

    @Override
    public void onReturnFromBackground() {
        try {
            pageName = "ONBOARDING_ENTER_BUSINESS_NAME";
            pendingParams = new HashMap<>();
            // Sent with the label left by the previous screen, which is then cleared so it is used
            // only once; failures are reported rather than thrown.
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = null;
        } catch (Exception excp) {
            AnalyticsErrorReporter.reportException(excp);
        }
    }

    @Override
    public void onSessionCleared() {

    }
}
