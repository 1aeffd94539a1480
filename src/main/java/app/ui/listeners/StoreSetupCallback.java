/*
 * Reply handler for the store fetch made during onboarding. On success it copies the store's
 * flags, contact details, payment and delivery options, categories and charges into shared
 * preferences, stores the store id from the sign-up model, sends analytics identity and profile
 * updates, closes the banned-store dialog if it is showing and then calls setupListeners on the
 * activity. On error it logs the failure under getstore and only closes that dialog.
 */
package app.ui.listeners;

import android.content.SharedPreferences;

import com.melvevia.client.AppClient;
import com.ixneto.GetStoreResponse;
import com.ixneto.signup.SignUpResponseModel;

import app.api.callbacks.ApiError;
import app.core.bundle.UiUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.util.AnalyticsErrorReporter;
import app.util.AppPreferences;
import app.util.AppUtils;

import java.util.HashMap;

/**
 * Callback for the store details request after sign-up; caches the store settings in preferences.
 */
public class StoreSetupCallback implements AppClient.ApiCallback {

    /**
     * The activity whose preferences, analytics and dialog both callbacks use.
     */
    public final OnboardingInputActivity storeActivity;
    /**
     * Supplies the store id; the store response is not used for it.
     */
    public final SignUpResponseModel signUpModel;

    public StoreSetupCallback(OnboardingInputActivity activity, SignUpResponseModel model) {
        this.storeActivity = activity;
        this.signUpModel = model;
    }

    @Override
    public void onError(ApiError apiError) {
        // The error is logged before any view check, so it is recorded even if the activity is
        // finishing.
        OnboardingInputActivity.logApiError(storeActivity, apiError, "getstore");
        // The dialog is dismissed only when the activity is alive, the dialog exists and it is
        // showing; setupListeners is not called on error.
        if (!storeActivity.isFinishing() && storeActivity.storeBannedDialog != null) {
            if (storeActivity.storeBannedDialog.isShowing()) {
                storeActivity.storeBannedDialog.dismiss();
            }
        }
    }

    @Override
    public void onSuccess(Object o) {
        GetStoreResponse getStoreResponse = (GetStoreResponse) o;
        // Every write below goes through this one preferences instance; each boolean gets its own
        // editor and apply, so the writes are queued one at a time rather than as a single commit.
        AppPreferences appPreferences = AppPreferences.getInstance(storeActivity.getApplicationContext());
        boolean adsFeatureEnabled = getStoreResponse.getStore().isAdsFeatureEnabled();
        SharedPreferences.Editor adsFeatureEditor = appPreferences.preferences.edit();
        adsFeatureEditor.putBoolean("ad_feature_enabled", adsFeatureEnabled);
        adsFeatureEditor.apply();
        boolean appAdsEnabled = getStoreResponse.getStore().isAppAdsEnabled();
        SharedPreferences.Editor appAdsEditor = appPreferences.preferences.edit();
        appAdsEditor.putBoolean("ads_app_enabled", appAdsEnabled);
        appAdsEditor.apply();
        UiUtils.saveBooleanPreference(appPreferences.preferences, "ads_storefront_enabled", getStoreResponse.getStore().isStorefrontAdsEnabled());
        SharedPreferences.Editor storeAvailableEditor = appPreferences.preferences.edit();
        // store_available is always set to true here, whatever the response holds.
        storeAvailableEditor.putBoolean("store_available", true);
        storeAvailableEditor.apply();

        // The store id comes from the sign-up model passed to the constructor, not from the store
        // response.
        final long storeId = signUpModel.getStoreId();
        SharedPreferences.Editor storeIdEditor = appPreferences.preferences.edit();
        storeIdEditor.putLong("storeId", storeId);
        storeIdEditor.apply();

        appPreferences.putString("storename", getStoreResponse.getStore().getStoreName());
        appPreferences.putString("storephone", getStoreResponse.getStore().getStorePhone());
        // The store handle is saved under storelink; the other five strings use keys that match
        // their getters.
        appPreferences.putString("storelink", getStoreResponse.getStore().getStoreHandle());
        appPreferences.putString("storeaddress", getStoreResponse.getStore().getStoreAddress());
        appPreferences.putString("storecity", getStoreResponse.getStore().getStoreCity());
        appPreferences.putString("storepincode", getStoreResponse.getStore().getStorePincode());
        boolean selfDelivery = getStoreResponse.getStore().isSelfDelivery();
        SharedPreferences.Editor selfDeliveryEditor = appPreferences.preferences.edit();
        selfDeliveryEditor.putBoolean("storeSelfDelivery", selfDelivery);
        selfDeliveryEditor.apply();
        boolean courierService = getStoreResponse.getStore().isCourierService();
        SharedPreferences.Editor courierServiceEditor = appPreferences.preferences.edit();
        // The courier service flag is saved under storeVendorShippingTieup.
        courierServiceEditor.putBoolean("storeVendorShippingTieup", courierService);
        courierServiceEditor.apply();
        boolean cod = getStoreResponse.getStore().isCod();
        SharedPreferences.Editor codEditor = appPreferences.preferences.edit();
        codEditor.putBoolean("cod", cod);
        codEditor.apply();
        // isDebitcreditcard is saved under onlinepayment.
        boolean onlinePayment = getStoreResponse.getStore().isDebitcreditcard();
        SharedPreferences.Editor onlinePaymentEditor = appPreferences.preferences.edit();
        onlinePaymentEditor.putBoolean("onlinepayment", onlinePayment);
        onlinePaymentEditor.apply();
        boolean selfCollection = getStoreResponse.getStore().isSelfCollection();
        SharedPreferences.Editor selfCollectionEditor = appPreferences.preferences.edit();
        selfCollectionEditor.putBoolean("selfcollection", selfCollection);
        selfCollectionEditor.apply();
        boolean wholeSeller = getStoreResponse.getStore().isWholeSeller();
        SharedPreferences.Editor wholesaleEditor = appPreferences.preferences.edit();
        wholesaleEditor.putBoolean("WHOLESALE_STORE_ENABLED", wholeSeller);
        wholesaleEditor.apply();
        AppUtils.saveCategories(storeActivity.getApplicationContext(), getStoreResponse.getStore().getProductCategories());
        // Both charges are saved in their toString form, so the response must hold non-null values
        // for them.
        appPreferences.putString("store_cod_charges", getStoreResponse.getStore().getCodCharge().toString());
        appPreferences.putString("store_shipping_charges", getStoreResponse.getStore().getShippingCharge().toString());

        // Only for a seller flagged ab_is_new_seller are newStoreCreated and
        // CAN_SHOW_USER_GUIDANCE_TIP set to true; the flag defaults to false when missing.
        if (appPreferences.preferences.getBoolean("ab_is_new_seller", false)) {
            UiUtils.saveBooleanPreference(appPreferences.preferences, "newStoreCreated", true);
            UiUtils.saveBooleanPreference(appPreferences.preferences, "CAN_SHOW_USER_GUIDANCE_TIP", true);
        }

        // The push user is identified only when a non-empty auth token exists and the user id is
        // not 0; any exception is reported, not thrown, so the rest of setup still runs.
        final String authToken = AppUtils.getAuthTokenOrGuest(storeActivity.getApplicationContext(), false);
        if (!authToken.equalsIgnoreCase("")) {
            final long userId = AppUtils.getUserIdOrGuest(storeActivity.getApplicationContext(), false);
            if (userId != 0) {
                try {
                    storeActivity.analytics.identifyPushUser(userId);
                } catch (Exception e) {
                    AnalyticsErrorReporter.reportException(e);
                }
            }
        }

        // The flag is read again through a fresh getInstance; the event carries the saved name,
        // email, phone and entrance source, each defaulting to an empty string.
        if (AppPreferences.getInstance(storeActivity.getApplicationContext()).preferences.getBoolean("ab_is_new_seller", false)) {
            try {
                HashMap<String, Object> params = new HashMap<>();
                params.put("USER_NAME", AppPreferences.getInstance(storeActivity.getApplicationContext()).preferences.getString("userName", ""));
                params.put("USER_EMAIL", AppPreferences.getInstance(storeActivity.getApplicationContext()).preferences.getString("userEmail", ""));
                params.put("USER_PHONE", AppPreferences.getInstance(storeActivity.getApplicationContext()).preferences.getString("userPhone", ""));
                params.put("SOURCE", AppPreferences.getInstance(storeActivity.getApplicationContext()).preferences.getString("ENTRANCE_SOURCE", ""));
                storeActivity.analytics.sendEvent("NEW_USER_REGISTERED", storeActivity.analytics.buildEventProperties(params), true);
            } catch (Exception e2) {
                // Failures in this block go to Crashlytics directly, unlike the other two
                // analytics blocks.
                FirebaseCrashlytics.getInstance().recordException(e2);
            }
        }

        try {
            // Profile update errors are likewise reported and swallowed.
            storeActivity.analytics.updateUserProfile(storeActivity.buildUserAnalyticsParams(), false);
        } catch (Exception e3) {
            AnalyticsErrorReporter.reportException(e3);
        }

        if (!storeActivity.isFinishing()) {
            if (storeActivity.storeBannedDialog != null) {
                if (storeActivity.storeBannedDialog.isShowing()) {
                    storeActivity.storeBannedDialog.dismiss();
                }
            }
        }

        // setupListeners runs last, whether or not the activity is finishing.
        storeActivity.setupListeners();
    }
}
