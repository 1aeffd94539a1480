/*
 * Handles the get-store API reply at the end of onboarding. On success it copies store settings,
 * contact details, delivery and payment options and charges into shared preferences, taking the
 * store ID from the sign-up response. It then identifies the user for push, tracks registration
 * for new sellers, updates the analytics profile and closes the activity stack. Each analytics
 * step catches its own exception, so a failure in one does not stop the later steps. On error it
 * reports the failure and only dismisses the loading dialog.
 */
package app.onboarding2;

import android.content.SharedPreferences;

import com.melvevia.client.AppClient;
import com.ixneto.GetStoreResponse;
import com.ixneto.signup.SignUpResponseModel;

import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.api.callbacks.ApiError;
import app.core.bundle.UiUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import java.util.HashMap;

public class GetStoreCallback implements AppClient.ApiCallback {

    public final TrueCallerOnboardingActivity activity;
    public final SignUpResponseModel signUpModel;

    public GetStoreCallback(TrueCallerOnboardingActivity activity, SignUpResponseModel signUpModel) {
        this.activity = activity;
        this.signUpModel = signUpModel;
    }

    @Override
    public void onError(ApiError error) {
        TrueCallerOnboardingActivity.reportTrueCallerError(activity, error, "getstore");
        // The dialog is touched only while the activity is alive; unlike the success path, the
        // activity is not finished here and stays open.
        if (!activity.isFinishing()) {
            activity.dismissLoadingDialog();
        }
    }

    @Override
    public void onSuccess(Object o) {
        GetStoreResponse getStoreResponse = (GetStoreResponse) o;

        // Save store data in shared preferences
        AppPreferences appPreferences = AppPreferences.getInstance(activity.getApplicationContext());
        // Each flag is written with its own editor and apply(). apply() updates the in-memory
        // preferences at once and persists to disk asynchronously, so later reads in this process
        // see the values immediately.
        boolean adsFeatureEnabled = getStoreResponse.getStore().isAdsFeatureEnabled();
        SharedPreferences.Editor editor = appPreferences.preferences.edit();
        editor.putBoolean("ad_feature_enabled", adsFeatureEnabled);
        editor.apply();
        boolean appAdsEnabled = getStoreResponse.getStore().isAppAdsEnabled();
        SharedPreferences.Editor appAdsEditor = appPreferences.preferences.edit();
        appAdsEditor.putBoolean("ads_app_enabled", appAdsEnabled);
        appAdsEditor.apply();
        boolean storefrontAdsEnabled = getStoreResponse.getStore().isStorefrontAdsEnabled();
        UiUtils.saveBooleanPreference(appPreferences.preferences, "ads_storefront_enabled", storefrontAdsEnabled);
        SharedPreferences.Editor storeAvailableEditor = appPreferences.preferences.edit();
        // "store_available" is set to true unconditionally once the store fetch succeeds.
        storeAvailableEditor.putBoolean("store_available", true);
        storeAvailableEditor.apply();
        // The store ID comes from the sign-up response given to the constructor, not from
        // GetStoreResponse.
        long storeId = signUpModel.getStoreId();
        SharedPreferences.Editor storeIdEditor = appPreferences.preferences.edit();
        storeIdEditor.putLong("storeId", storeId);
        storeIdEditor.apply();
        appPreferences.putString("storename", getStoreResponse.getStore().getStoreName());
        appPreferences.putString("storephone", getStoreResponse.getStore().getStorePhone());
        // The store handle is saved under the "storelink" key.
        appPreferences.putString("storelink", getStoreResponse.getStore().getStoreHandle());
        appPreferences.putString("storeaddress", getStoreResponse.getStore().getStoreAddress());
        appPreferences.putString("storecity", getStoreResponse.getStore().getStoreCity());
        appPreferences.putString("storepincode", getStoreResponse.getStore().getStorePincode());
        boolean selfDelivery = getStoreResponse.getStore().isSelfDelivery();
        SharedPreferences.Editor selfDeliveryEditor = appPreferences.preferences.edit();
        selfDeliveryEditor.putBoolean("storeSelfDelivery", selfDelivery);
        selfDeliveryEditor.apply();
        boolean courierService = getStoreResponse.getStore().isCourierService();
        SharedPreferences.Editor courierEditor = appPreferences.preferences.edit();
        courierEditor.putBoolean("storeVendorShippingTieup", courierService);
        courierEditor.apply();
        boolean cod = getStoreResponse.getStore().isCod();
        SharedPreferences.Editor codEditor = appPreferences.preferences.edit();
        codEditor.putBoolean("cod", cod);
        codEditor.apply();
        boolean debitCreditCard = getStoreResponse.getStore().isDebitcreditcard();
        SharedPreferences.Editor onlinePaymentEditor = appPreferences.preferences.edit();
        // Preference keys differ from the response fields: the card flag goes under
        // "onlinepayment" and the wholesaler flag under "WHOLESALE_STORE_ENABLED".
        onlinePaymentEditor.putBoolean("onlinepayment", debitCreditCard);
        onlinePaymentEditor.apply();
        boolean selfCollection = getStoreResponse.getStore().isSelfCollection();
        SharedPreferences.Editor selfCollectionEditor = appPreferences.preferences.edit();
        selfCollectionEditor.putBoolean("selfcollection", selfCollection);
        selfCollectionEditor.apply();
        boolean wholeSeller = getStoreResponse.getStore().isWholeSeller();
        SharedPreferences.Editor wholesaleEditor = appPreferences.preferences.edit();
        wholesaleEditor.putBoolean("WHOLESALE_STORE_ENABLED", wholeSeller);
        wholesaleEditor.apply();
        AppUtils.saveProductCategories(activity.getApplicationContext(), getStoreResponse.getStore().getProductCategories());
        // Both charges are stored as the text from toString(), so readers have to parse them back.
        appPreferences.putString("store_cod_charges", getStoreResponse.getStore().getCodCharge().toString());
        appPreferences.putString("store_shipping_charges", getStoreResponse.getStore().getShippingCharge().toString());
        // "ab_is_new_seller" defaults to false when absent. Only a seller flagged as new gets
        // "newStoreCreated" and "CAN_SHOW_USER_GUIDANCE_TIP" set to true.
        if (appPreferences.preferences.getBoolean("ab_is_new_seller", false)) {
            UiUtils.saveBooleanPreference(appPreferences.preferences, "newStoreCreated", true);
            UiUtils.saveBooleanPreference(appPreferences.preferences, "CAN_SHOW_USER_GUIDANCE_TIP", true);
        }

        // Get token
        final String token = AppUtils.getAuthTokenOrGuest(activity.getApplicationContext(), false);

        // Only an empty token, compared ignoring case, skips push identification.
        if (!token.equalsIgnoreCase("")) {
            // Get UserID
            long userId = AppUtils.getUserIdOrGuest(activity.getApplicationContext(), false);
            // A user ID of 0 is treated as no user, so identification is skipped.
            if (userId != 0L) {
                try {
                    // An exception from identification is reported, not rethrown, so onSuccess
                    // carries on.
                    activity.analytics.identifyPushUser(userId);
                } catch (Exception ex) {
                    AnalyticsErrorReporter.reportException(ex);
                }
            }
        }

        // The same new-seller flag gates the NEW_USER_REGISTERED event. The event is built from
        // the stored name, email, phone and entrance source, and any missing preference
        // contributes an empty string.
        if (AppPreferences.getInstance(activity).preferences.getBoolean("ab_is_new_seller", false)) {
            try {
                HashMap<String, Object> properties = new HashMap<>();
                properties.put("USER_NAME", AppPreferences.getInstance(activity).preferences.getString("userName", ""));
                properties.put("USER_EMAIL", AppPreferences.getInstance(activity).preferences.getString("userEmail", ""));
                properties.put("USER_PHONE", AppPreferences.getInstance(activity).preferences.getString("userPhone", ""));
                properties.put("SOURCE", AppPreferences.getInstance(activity).preferences.getString("ENTRANCE_SOURCE", ""));
                AnalyticsTracker analyticsTracker = activity.analytics;
                analyticsTracker.trackEvent("NEW_USER_REGISTERED", analyticsTracker.buildEventProperties(properties), true);
            } catch (Exception e1) {
                // Tracking failures are recorded to Crashlytics and swallowed, so the profile
                // update and finishing still happen.
                FirebaseCrashlytics.getInstance().recordException(e1);
            }
        }

        try {
            // The profile update runs on every successful store fetch, whether or not the seller
            // is new.
            activity.analytics.updateUserProfile(activity.buildUserObject(), false);
        } catch (Exception e1) {
            AnalyticsErrorReporter.reportException(e1);
        }

        // finishAffinity closes this activity and those below it in the same task that share its
        // affinity. It runs only if the activity is not already finishing.
        if (!activity.isFinishing()) {
            activity.dismissLoadingDialog();
            activity.finishAffinity();
        }
    }
}
