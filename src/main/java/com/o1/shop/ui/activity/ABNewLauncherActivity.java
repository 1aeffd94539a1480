/*
 * Decides at app launch which screen to open, then usually closes its own task with finishAffinity
 * so it is not left behind. When ShopUtilsKt reports an island screen as shown, the last shown
 * island screen name saved in preferences selects the destination. Otherwise a logged-in user's
 * basic store details are fetched, cached as JSON and followed by AppNavigation's default intents,
 * while a logged-out user goes to AppStartActivity after onboarding flags are reset.
 * loadStoreDetails retries through the shared retryCount.
 */
package com.o1.shop.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.o1.dash101.R;
import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity;
import com.o1.shop.ui.activity.AbSelectProducts.NewRetailerActivity;
import com.o1.shop.ui.dashboard.DashboardActivity;
import com.o1.shop.ui.onboardingflow.OnboardingFlowActivity;
import com.o1.shop.ui.storeType.StoreTypeActivity;
import com.melvevia.client.AppClient;
import com.ixneto.store.StoreBasicDetailsModel;

import app.ui.listeners.BaseActivity;
import app.factory.ShopUtilsKt;
import app.image.task.GifPreloadTask;
import app.util.AppConfig;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;
import app.util.AppNavigation;
import app.api.callbacks.ApiError;
import app.api.callbacks.StoreBasicDetailsCallback;
import com.google.gson.Gson;

public class ABNewLauncherActivity extends BaseActivity {

    /**
     * Counts failed store-detail calls; onCreate sets it to 0 before the first call, and the third
     * failure stops the retries.
     */
    public int retryCount = 0;

    @Override
    public void onSessionCleared() {
    }

    @Override
    public void onReturnFromBackground() {

    }

    /**
     * A logged-out user goes straight to the default intents with no network call.
     */
    public final void loadStoreDetails() {
        if (isUserLoggedIn()) {
            String authToken = AppUtils.getAuthToken(ABNewLauncherActivity.this);
            Long storeId = AppUtils.getStoreId(this);
            AppClient.ApiCallback callback = new AppClient.ApiCallback() {
                @Override
                public void onError(ApiError error) {
                    // Errors one and two give counts 1 and 2 and call again; the third gives 3,
                    // and the task closes without opening any screen.
                    if (++retryCount >= 3) {
                        //3 retry done
                        FeedUtils.extractMessage(error);
                        finishAffinity();
                    } else {
                        //do retry
                        loadStoreDetails();
                    }
                }

                @Override
                public void onSuccess(Object o) {
                    StoreBasicDetailsModel data = (StoreBasicDetailsModel) o;
                    // The details are cached before the default intents start, so those screens
                    // can read them from preferences.
                    AppPreferences.getInstance(ABNewLauncherActivity.this).putString(AppConfig.storeBasicDetailsKey, new Gson().toJson(data));
                    startActivities(AppNavigation.getDefaultIntents(ABNewLauncherActivity.this));
                    finishAffinity();
                }
            };
            AppClient.getApiClient().getBasicStoreDetails(authToken, storeId).enqueue(new StoreBasicDetailsCallback(callback));
        } else {
            startActivities(AppNavigation.getDefaultIntents(ABNewLauncherActivity.this));
            finishAffinity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abnew_launcher);

        ShopUtilsKt.recordSplashEntryTime(this);
        if (ShopUtilsKt.isIslandScreenShown(this)) {
            // The previous island entry is cleared on every launch that takes this branch.
            AppPreferences.getInstance(this).putString("AB_PREF_PREV_ISLAND_SCREEN", "");
            String lastScreenName = AppPreferences.getInstance(this).sharedPreferences.getString("AB_PREF_LAST_SHOWN_ISLAND_SCREEN", "");
            // If the saved name matches none of the names below, no activity is started and the
            // launcher stays open.
            if(lastScreenName.equals("com.ABIslandScreenConfig.AB_OPEN_GALLERY")) {
                Intent intent = new Intent(this, NewRetailerActivity.class);
                intent.putExtras(BaseActivity.createMandatoryExtras());
                intent.putExtra("AB_PREF_RETAILER_SHOW_GO_BACK_TEXT", false);
                startActivity(intent);
                finishAffinity();
            }else if(lastScreenName.equals("com.ABIslandScreenConfig.AB_ENTER_BUSINESS_NAME")){
                // This flag chooses between the Dash101 flow and the regular onboarding flow.
                boolean b = AppPreferences.getInstance(this).sharedPreferences.getBoolean("AB_ENTER_DASH101_ONBOARDING_FLOW", false);
                if (b) {
                    String s = AppPreferences.getInstance(this).sharedPreferences.getString("ONBOARDING_TYPE_SELECTED", "");
                    if (s.equals("ONLINE_STORE")) {
                        startActivity(new Intent(this, StoreTypeActivity.class));
                        finishAffinity();
                    } else {
                        // This branch does not call finishAffinity, so the launcher stays on the
                        // back stack beneath the dashboard.
                        startActivity(new Intent(this, DashboardActivity.class));
                    }
                } else {
                    String s = AppPreferences.getInstance(this).sharedPreferences
                            .getString("AB_ENTER_DASH101_ONBOARDING_PENDING_FLOW", "");
                    Intent intent = new Intent(this, OnboardingFlowActivity.class);
                    // ABEnterPhoneNumberActivity sets this pending flow to an empty string, so
                    // after that screen the flag is false.
                    intent.putExtra("SHOULD_LAND_QUESIONARY", s.equals("AB_ONBOARDING_SOLUTION"));
                    startActivity(intent);
                    finishAffinity();
                }
            }else if (lastScreenName.equals("com.ABIslandScreenConfig.AB_WEBSITE_READY")) {
                // The stored link defaults to an empty string and is passed through
                // AppConfig.buildUrl before it goes to the website-ready screen.
                String link = AppPreferences.getInstance(this).sharedPreferences.getString("storelink", "");
                startActivity(ABFreeWebsiteReadyActivity.newIntent(ABNewLauncherActivity.this,
                        AppConfig.buildUrl(link)));
                finishAffinity();
            }else if (lastScreenName.equals("com.ABIslandScreenConfig.AB_REACT_RESELLER_FEED")){
                Intent intent = new Intent(ABNewLauncherActivity.this, ReactFeedActivity.class);
                startActivity(intent);
                finishAffinity();
            }else if (lastScreenName.equals("com.ABIslandScreenConfig.AB_PROFILE_ATTRIBUTES")){
                startActivity(new Intent(this, ABProfileAttributesActivity.class));
                finishAffinity();
            }
        } else {
            if (isUserLoggedIn()) {
                retryCount = 0;
                loadStoreDetails();
            } else {
                // Resets the catalog-feed and onboarding-timing flags so a fresh onboarding starts
                // from a clean state.
                AppPreferences.getInstance(this).sharedPreferences.edit().putBoolean("CATALOG_FEED_SHOWN", false)
                        .apply();
                new GifPreloadTask(getApplicationContext()).execute();
                Intent appStartintent = new Intent(this, AppStartActivity.class);
                // NEW_TASK with CLEAR_TASK starts AppStartActivity as the root of a new, empty
                // task.
                appStartintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                AppPreferences.getInstance(ABNewLauncherActivity.this).sharedPreferences
                        .edit()
                        .putBoolean("ONBOARDING_TIME_CALCULATION.TIME_CALCULATION_FOR_ONBOARDING_DONE", false)
                        .apply();
                ShopUtilsKt.recordSplashEntryTime(ABNewLauncherActivity.this);
                startActivity(appStartintent);
                finishAffinity();
            }
        }
    }
}
