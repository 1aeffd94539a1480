/*
 * Shows the first onboarding screen and routes the user to phone-number entry. onCreate stores a
 * reseller flag and picks one of four layouts from preferences. It then binds the get-started
 * button, logs the chosen variant and records a page view. The fixed and default layouts also
 * shake the button and post AppStartEarningRunnable after 3000 ms. A button press requests an auth
 * token, and both the success and error paths go to navigateToPhoneNumber. A Truecaller profile
 * error also goes there, while proceedToHome ends the signup flow.
 */
package com.o1.shop.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.o1.dash101.R;
import com.o1.shop.ui.carouselViewLib.CarouselView;
import com.o1.shop.ui.view.CustomAppCompatImageView;
import com.melvevia.client.AppClient;
import com.truecaller.android.sdk.TrueError;
import com.truecaller.android.sdk.TrueSDK;
import com.truecaller.android.sdk.TrueSdkScope;

import app.shop.core.ui.activity.CarouselPageChangeListener;
import app.ui.listeners.AppStartEarningRunnable;
import app.ui.listeners.AppStartPageChangeListener;
import app.ui.listeners.CarouselViewFactory;
import app.factory.ShopUtilsKt;
import app.util.AppPreferences;
import app.onboarding2.TrueCallerOnboardingActivity;
import app.util.LayoutMode;
import app.analytics.Platform;
import app.analytics.AppAnalyticsManager;
import app.analytics.AnalyticsEvent;
import app.util.AnalyticsErrorReporter;
import app.util.AppNavigation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.api.callbacks.ApiError;
import app.api.callbacks.AuthTokenCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class AppStartActivity extends TrueCallerOnboardingActivity {

    public CarouselView carouselView;
    public Handler handler = new Handler();
    public int pageIndex = 0;
    public boolean isGetStartedEnabled = true;
    public TextView getStartedButton;
    public boolean isReseller;
    public boolean isResumed;
    public static final int DEFAULT_FLAG = 0;


    /**
     * A failed Truecaller profile fetch falls back to manual phone entry, clearing the loading
     * dialog and button lock first.
     */
    @Override
    public void handleProfileError(TrueError trueError) {
        dismissLoadingDialog();
        getStartedButton.setClickable(true);
        navigateToPhoneNumber();
    }


    @Override
    public void setupViews() {
        // Initialises the Truecaller SDK with this activity as both context and result callback,
        // so profile results come back through this class's overrides.
        TrueSDK.init(new TrueSdkScope.Builder(this, this)
                .consentMode(4)
                .consentTitleOption(0)
                .footerType(2)
                .build());
    }

    @Override
    public void proceedToHome() {
        dismissLoadingDialog();
        // newSeller is inherited state; only new sellers send the signup event, to three
        // platforms, before the signup flow is closed.
        if (newSeller) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("NEW_USER", newSeller);
            if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
            }
            AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
            AnalyticsEvent event = new AnalyticsEvent("WEBSTORE_SIGNUP");
            event.eventProperties = params;
            event.setPlatforms(Platform.CLEVER_TAP, Platform.FIREBASE, Platform.FACEBOOK);
            analyticsManager.trackEvent(event);
        }
        AppNavigation.finishSignupFlow(this, newSeller, false);
    }

    /**
     * Each layout branch in onCreate calls this after setContentView, because the button is looked
     * up in whichever layout was just inflated.
     */
    public final void bindGetStartedButton(){
        getStartedButton = findViewById(R.id.txt_get_started);
        getStartedButton.setOnClickListener(this::startEarningPressed);
    }

    public final void shakeThenNavigate(long loadingDuration){
        Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_it);
        getStartedButton.startAnimation(shakeAnimation);
        // The Handler is created on the calling thread, here the UI thread, so the runnable runs
        // there once loadingDuration milliseconds pass, for example 3000 from onCreate.
        new Handler().postDelayed(new AppStartEarningRunnable(this), loadingDuration);
    }

    public void startEarningPressed(View button) {
        // Turning off clicks stops repeated taps from queuing more token requests until a callback
        // turns them back on.
        isGetStartedEnabled = false;
        getStartedButton.setClickable(false);

        loadingDialog.show();
        AppClient.ApiCallback callback = new AppClient.ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // The guard skips view and dialog work if the activity is already closing when the
                // response arrives.
                if (isFinishing()) return;

                dismissLoadingDialog();
                getStartedButton.setClickable(true);
                navigateToPhoneNumber();
            }

            @Override
            public void onError(ApiError error) {
                // An error takes the same path as success, so a failed token request does not
                // block onboarding.
                if (isFinishing()) return;

                dismissLoadingDialog();
                getStartedButton.setClickable(true);
                navigateToPhoneNumber();
            }
        };
        AppClient.getApiClient().getAuthToken().enqueue(new AuthTokenCallback(callback));
    }

    public final void navigateToPhoneNumber() {
        // Reads the flag that onCreate stored, rather than the field, so it reflects the
        // preference as currently saved.
        boolean isAppLaunchedByReseller = AppPreferences.getInstance(this).
                preferences.getBoolean("AB_PREF_MERCHANT_IS_RESELLER", false);
        boolean promptForState = newSeller;

        Intent intent = new Intent(AppStartActivity.this, ABEnterPhoneNumberActivity.class);
        intent.putExtra("com.ABEnterPhoneNumberActivity.Is_Reseller_ExtraKey", isAppLaunchedByReseller);
        intent.putExtra("com.ABEnterPhoneNumberActivity.PROMPT_FOR_STATE", promptForState);
        startActivity(intent);

        SharedPreferences.Editor editor = AppPreferences.getInstance(this).preferences.edit();
        // Resets the onboarding timing marker and records a fresh splash entry time just before
        // leaving the start screen.
        editor.putBoolean("ONBOARDING_TIME_CALCULATION.TIME_CALCULATION_FOR_ONBOARDING_DONE", false);
        editor.apply();
        ShopUtilsKt.recordSplashEntryTime(this);

        // Finishing removes the start screen from the back stack, so Back from phone entry does
        // not return here.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isDefDeepLinkLaunch = AppPreferences.getInstance(this).preferences.getBoolean("AB_PREF_IS_DEF_DEEP_LINK_LAUNCH", false);
        boolean isDefDeepLinkReseller = AppPreferences.getInstance(this).preferences.getBoolean("AB_PREF_IS_DEF_DEEP_LINK_RESELLER", false);

        // If Launched from deferred deeplink. Rely on the reseller flag.
        boolean isAppLaunchedByReseller = true;
        if (isDefDeepLinkLaunch && !isDefDeepLinkReseller) {
            isAppLaunchedByReseller = false;
        }

        SharedPreferences.Editor editor = AppPreferences.getInstance(AppStartActivity.this).preferences.edit();
        editor.putBoolean("AB_PREF_MERCHANT_IS_RESELLER", isAppLaunchedByReseller);
        editor.apply();
        isReseller = isAppLaunchedByReseller;

        HashMap<String, Object> properties;
        String userOnboardingVariant = null;

        // The new-flow preference takes precedence over the variant preference. Any variant value
        // matching neither LayoutMode name gets the default layout.
        if(AppPreferences.getInstance(this).preferences.getBoolean("NEW_ONBOARDING_FLOW", false)) {
            setContentView(R.layout.activity_app_start_3);
            userOnboardingVariant = "CG";

            bindGetStartedButton();
        } else if(AppPreferences.getInstance(this).preferences.getString("USER_ONBOARDING_VARIANT", "").equals(LayoutMode.FIXED.name())){
            setContentView(R.layout.activity_app_start_fixed_type);
            userOnboardingVariant = "VARIANT_A";
            CustomAppCompatImageView greenTickPoint = findViewById(R.id.header_image);
            Glide.with(this)
                    .load("https://images.cdn.example/onboarding/fixed_banner.png")
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(greenTickPoint);

            bindGetStartedButton();
            shakeThenNavigate(3000);
        } else if(AppPreferences.getInstance(this).preferences.getString("USER_ONBOARDING_VARIANT", "").equals(LayoutMode.CAROUSEL.name())) {
            // The carousel and new-flow branches start no delayed runnable, so leaving those
            // screens depends on the button or page listeners.
            setContentView(R.layout.acitivity_app_start_carousel_type);
            userOnboardingVariant = "VARIANT_B";

            bindGetStartedButton();
            carouselView = findViewById(R.id.carousel);

            // The page count of 3 matches the three image addresses given to the view factory
            // below.
            carouselView.setPageCount(3);
            carouselView.setIndicatorVisibility(View.VISIBLE);
            carouselView.viewPager.addOnPageChangeListener(new CarouselPageChangeListener(this));
            carouselView.setViewListener(new CarouselViewFactory(this,
                    new ArrayList<>(Arrays.asList("https://images.cdn.example/onboarding/carousel_1.png",
                            "https://images.cdn.example/onboarding/carousel_2.png",
                            "https://images.cdn.example/onboarding/carousel_3.png"))));
            carouselView.viewPager.addOnPageChangeListener(new AppStartPageChangeListener(this));
        } else {
            setContentView(R.layout.activity_app_start_2);
            userOnboardingVariant = "CG";

            bindGetStartedButton();
            shakeThenNavigate(3000);
        }

        // The new-flow and default branches both report "CG", so the variant property alone does
        // not tell them apart.
        properties = new HashMap<>();
        properties.put("USER_ONBOARDING_VARIANT", userOnboardingVariant);

        if (AppAnalyticsManager.instance == null) {
            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
        }
        AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
        AnalyticsEvent event = new AnalyticsEvent("ONBOARDING_GET_STARTED_RESELLER_INTENT");
        event.eventProperties = properties;
        event.setPlatforms(Platform.CLEVER_TAP);
        analyticsManager.trackEvent(event);

        // Called last because it reads isReseller, which is set above, to choose the page name.
        onReturnFromBackground();
    }


    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
        // Closing the dialog on pause keeps it from staying attached while the activity is in the
        // background.
        dismissLoadingDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    public void onReturnFromBackground() {
        try {
            if(isReseller)
                pageName = "ONBOARDING_GET_STARTED_RESELLER_INTENT";
            else
                pageName = "ONBOARDING_GET_STARTED_RETAILER_INTENT";
            pendingParams = new HashMap<>();

            analytics.trackPageView(pageName,pendingParams, AnalyticsErrorReporter.label);
            // The pending label is passed to this page view and then cleared, and the page name
            // becomes the current action for error reports.
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = null;
        } catch (Exception e) {
            // Analytics failures are reported and swallowed, so they never interrupt onCreate.
            AnalyticsErrorReporter.reportException(e);
        }
    }

}
