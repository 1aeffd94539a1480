/*
 * Base activity for signing in with a Truecaller profile. The SDK result from onActivityResult is
 * passed back to the SDK, which calls onSuccessProfileShared or onFailureProfileShared. On success
 * the normalized phone and the profile JSON are posted to the server, and the confirmation goes
 * through processForLoginSignUp and parseSignUpResponse. A banned store gets a blocking dialog.
 * Any other store gets its session saved by fillUserSessionData, then proceedToHome is called and
 * the cart count is fetched. Subclasses supply setupViews, handleProfileError and proceedToHome,
 * and loadingDialog is shared across the whole flow.
 */
package app.onboarding2;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.o1.dash101.R;
import com.o1.shop.services.gcm.GCMRegistrationService;
import com.o1.shop.ui.view.CustomTextView;
import com.o1.shop.utils.DynamicImageView;
import com.melvevia.client.AppClient;
import com.ixneto.UserTrueCallerDetails;
import com.ixneto.abtesting.ABOTPConfirmationResponseModel;
import com.ixneto.signup.SignUpResponseModel;
import com.truecaller.android.sdk.ITrueCallback;
import com.truecaller.android.sdk.TrueError;
import com.truecaller.android.sdk.TrueProfile;
import com.truecaller.android.sdk.TrueSDK;

import app.api.callbacks.ABOTPConfirmationCallback;
import app.api.callbacks.ApiError;
import app.api.callbacks.PreferencesProvider;
import app.api.callbacks.ReferralContentCallback;
import app.factory.ShopUtilsKt;
import app.ui.listeners.BaseActivity;
import app.util.AbTestingUtils;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.AppConfig;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.EventTracker;
import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.ParamsHolder;
import app.analytics.Platform;
import app.analytics.UserEventParams;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Class to handle if user is a true caller user
 */

public abstract class TrueCallerOnboardingActivity extends BaseActivity implements ITrueCallback {

    /**
     * Error type given to the TrueError built in onActivityResult when passing the result to the
     * SDK throws.
     */
    public static final int DEFAULT_ID = 0;

    /**
     * Created in onCreate after setupViews, so it is null while setupViews runs. It is shown when
     * a profile arrives and again when a store fetch starts, and closed through
     * dismissLoadingDialog.
     */
    public Dialog loadingDialog;
    /**
     * Normalized phone from the shared profile, set before the server request and copied into the
     * sign-up model by processForLoginSignUp.
     */
    public String userPhone;
    /**
     * Set from the server response just before processForLoginSignUp. fillUserSessionData saves it
     * as "ab_is_new_seller", which then chooses between the new-store and login analytics
     * branches.
     */
    public boolean newSeller = false;

    /**
     * Static so that callbacks holding only an activity reference, such as UserDetailCallback, can
     * log API errors under the "TRUECALLER" tag with the failing method name.
     */
    public static void reportTrueCallerError(TrueCallerOnboardingActivity activity, ApiError error, String method) {
        EventTracker eventTracker = new EventTracker(activity);
        eventTracker.trackApiError(error, "TRUECALLER", method);
    }

    /**
     * The signed-in user's profile for the analytics user object (GetStoreCallback sends it once
     * the store is fetched); store fields only when a store exists.
     */
    public final HashMap<String, Object> buildUserObject() {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("USER_ID", String.valueOf(AppUtils.getUserId(getApplicationContext())));
        properties.put("USER_NAME", AppUtils.getUserName(getApplicationContext()));
        properties.put("USER_EMAIL", AppUtils.getUserEmail(getApplicationContext()));
        properties.put("USER_PHONE", AppUtils.getUserPhone(getApplicationContext()));
        // ENTRANCE_SOURCE is an empty string until fillUserSessionData sets it to "TRUECALLER".
        properties.put("SOURCE", AppPreferences.getInstance(getApplicationContext()).preferences.getString("ENTRANCE_SOURCE", ""));
        if (AppUtils.getStoreId(getApplicationContext()) != 0) {
            properties.put("USER_STORE_ID", String.valueOf(AppUtils.getStoreId(getApplicationContext())));
            properties.put("USER_STORE_NAME", AppUtils.getStoreName(getApplicationContext()));
            properties.put("USER_STORE_URL", AppUtils.getStoreUrl(getApplicationContext()));
        }
        return properties;
    }

    /**
     * setupViews runs before the loading dialog exists, so subclass view setup must not touch
     * loadingDialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
        loadingDialog = AppUtils.createProgressDialog(this);
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The result is passed to the SDK only when it reports itself usable, and the SDK then calls
     * one of the ITrueCallback methods. If passing it throws, the exception is recorded and a
     * TrueError with DEFAULT_ID goes to handleProfileError, so the subclass still takes its
     * failure path.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (TrueSDK.getInstance().isUsable()) {
            try {
                TrueSDK.getInstance().onActivityResultObtained(this, resultCode, data);
            }
            catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                TrueError trueError = new TrueError(DEFAULT_ID);
                handleProfileError(trueError);
            }
        }
    }

    /**
     * Records the popup click with -1 as the error type, which marks success, before any network
     * work.
     */
    @Override public void onSuccessProfileShared(@NonNull TrueProfile profile) {
        trackPopupClicked(-1);
        // The dialog is not shown once the activity is finishing.
        if (!isFinishing()) {
            loadingDialog.show();
        }
        // The phone is normalized and stored under "userPhone" before the request.
        // fillUserSessionData later overwrites that entry with the same value taken from the
        // sign-up model.
        userPhone = ShopUtilsKt.normalizePhoneNumber(profile.phoneNumber);
        AppPreferences.getInstance(TrueCallerOnboardingActivity.this).putString("userPhone",
            userPhone);
        // The referral code defaults to an empty string when none was saved during onboarding.
        final String referralCode = AppPreferences.getInstance(this).preferences.getString("AB_ONBOARDING_REFERRAL_CODE","");
        final UserTrueCallerDetails userTrueCallerDetails =
            new UserTrueCallerDetails(userPhone, profile.firstName, profile.lastName, new Gson().toJson(profile));

        // On error the failure is reported, the dialog is closed and the server message is shown.
        // On success newSeller is assigned before processForLoginSignUp, because
        // fillUserSessionData reads it when saving the session.
        AppClient.ApiCallback<ABOTPConfirmationResponseModel> callback = new AppClient.ApiCallback<ABOTPConfirmationResponseModel>() {
            @Override
            public void onError(ApiError error) {
                reportTrueCallerError(TrueCallerOnboardingActivity.this,error,"postUserTrueCallerDetails");
                dismissLoadingDialog();
                showErrorDialog(error.message);
            }

            @Override
            public void onSuccess(ABOTPConfirmationResponseModel abotpConfirmationResponseModel) {
                dismissLoadingDialog();
                newSeller = abotpConfirmationResponseModel.isNewSeller();
                AppPreferences.getInstance(TrueCallerOnboardingActivity.this).putBoolean("IS_PLAY_WEL_COME_AUDIO", abotpConfirmationResponseModel.isPlayAudio());
                processForLoginSignUp(abotpConfirmationResponseModel);
            }
        };

        AppClient.getApiClient()
            .postUserTrueCallerDetails(userTrueCallerDetails, null, referralCode)
            .enqueue(new ABOTPConfirmationCallback(callback));
    }

    /**
     * Closes any open dialog, lets the subclass handle the error, then logs the SDK error type as
     * the popup result.
     */
    @Override public void onFailureProfileShared(@NonNull TrueError trueError) {
        dismissLoadingDialog();
        handleProfileError(trueError);
        trackPopupClicked(trueError.getErrorType());
    }

    /**
     * The OTP and session-cleared callbacks do nothing here.
     */
    @Override public void onOtpRequired() {
    }

    @Override public void onSessionCleared() {

    }

    /**
     * Can be called whether or not the dialog exists or is showing. It is skipped while the
     * activity is finishing.
     */
    public void dismissLoadingDialog() {
        if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Copies the auth token, user id, store id and banned flag from the confirmation. Email, hash,
     * status, handle and domain are set to empty strings, favorites to an empty list and guest to
     * false. Because seller AB keys are empty, the key-saving step in fillUserSessionData does not
     * run for this path.
     */
    private void processForLoginSignUp(ABOTPConfirmationResponseModel model) {

        SignUpResponseModel signUpResponseModel = new SignUpResponseModel();
        signUpResponseModel.setAuthToken(model.getAuthToken());
        signUpResponseModel.setUserId(model.getUserId());
        signUpResponseModel.setStoreId(model.getStoreId());

        signUpResponseModel.setCustomDomainUrl("");
        signUpResponseModel.setFavoriteStoreList(new ArrayList<>());
        signUpResponseModel.setGuestUser((false));
        signUpResponseModel.setStoreBanned(model.getStoreBanned());
        signUpResponseModel.setUserPasswordHash("");
        signUpResponseModel.setUserPhone(userPhone);
        signUpResponseModel.setUserEmail("");
        signUpResponseModel.setStatus("");
        signUpResponseModel.setStoreHandle("");
        signUpResponseModel.setSellerABKeys("");

        // The coach-mark flag is saved before the banned check, so it is written even when the
        // store is banned.
        AppPreferences.getInstance(TrueCallerOnboardingActivity.this)
            .putBoolean("SHOW_FEED_COACH_MARKS",model.toShowFeedCoachMark());

        parseSignUpResponse(signUpResponseModel, model);
    }

    private void parseSignUpResponse(final SignUpResponseModel signUpResponseModel,
                                     ABOTPConfirmationResponseModel confirmationModel) {

        // For a banned store no session data is saved and proceedToHome is not called. The dialog
        // cannot be cancelled and its close button is hidden, so the action button with
        // GcmResetClickListener is the only way out.
        if (signUpResponseModel.isStoreBanned()) {

            new EventTracker(this).trackBannedStoresViewed("TRUECALLER");

            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_generic_information_dialog);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            // Copies the window's current attributes and then overrides only the width, height and
            // gravity, so the dialog fills the width and is centered.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(layoutParams);
            // The stub must be inflated before looking up generic_dialog_text, because that view
            // exists only in the inflated layout. The title lives in the outer dialog layout.
            ViewStub stub = ((ViewStub) dialog.findViewById(R.id.popup_content_container));
            stub.setLayoutResource(R.layout.custom_dialog_text_layout);
            View inflated = stub.inflate();
            ((CustomTextView) dialog.findViewById(R.id.popup_title)).setText(
                getResources().getString(R.string.store_banned_title));
            ((CustomTextView) inflated.findViewById(R.id.generic_dialog_text)).setText(
                getResources().getString(R.string.store_banned_content));

            DynamicImageView dynamicImageView = (DynamicImageView) dialog.findViewById(R.id.close_dialog_button);
            dynamicImageView.setVisibility(View.GONE);
            CustomTextView actionBtn = (CustomTextView) dialog.findViewById(R.id.action_button);
            actionBtn.setOnClickListener(new GcmResetClickListener(this, dialog));
            dialog.show();
        }
        else {
            // The session is saved before proceedToHome is called. The cart count request then
            // uses the stored auth token, the device ANDROID_ID and the stored user id.
            fillUserSessionData(signUpResponseModel, confirmationModel);
            proceedToHome();

            AppClient.getCartItems(AppUtils.getAuthToken(this), Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID),
                    AppUtils.getUserId(this), new CartCountCallback(TrueCallerOnboardingActivity.this));
        }
    }

    /**
     * Holds the same keys and the same store-only condition as buildUserObject. For a new seller
     * it is passed to aliasUser with the new user id.
     */
    public final HashMap<String, Object> buildUserProperties() {
        HashMap<String, Object> userProperties = new HashMap<>();
        userProperties.put("USER_ID", String.valueOf(AppUtils.getUserId(getApplicationContext())));
        userProperties.put("USER_NAME", AppUtils.getUserName(getApplicationContext()));
        userProperties.put("USER_EMAIL", AppUtils.getUserEmail(getApplicationContext()));
        userProperties.put("USER_PHONE", AppUtils.getUserPhone(getApplicationContext()));
        userProperties.put("SOURCE", AppPreferences.getInstance(getApplicationContext()).preferences.getString("ENTRANCE_SOURCE", ""));
        if(AppUtils.getStoreId(getApplicationContext())!=0){
            userProperties.put("USER_STORE_ID", String.valueOf(AppUtils.getStoreId(getApplicationContext())));
            userProperties.put("USER_STORE_NAME", AppUtils.getStoreName(getApplicationContext()));
            userProperties.put("USER_STORE_URL", AppUtils.getStoreUrl(getApplicationContext()));
        }
        return userProperties;
    }

    /**
     * Saves the session and onboarding fields to preferences and sets the reseller flag. It then
     * sends either new-store or login analytics, and finally starts the user-detail, referral, GCM
     * and store fetches. Later steps read values written earlier in this method.
     */
    private void fillUserSessionData(SignUpResponseModel responseModel, ABOTPConfirmationResponseModel confirmationModel) {

        String authToken = responseModel.getAuthToken();
        String favouriteStoresString = new Gson().toJson(responseModel.getFavoriteStoreList());

        AppPreferences.getInstance(this).putString("auth", authToken);
        AppPreferences.getInstance(TrueCallerOnboardingActivity.this).putLong("userId",responseModel.getUserId());
        AppPreferences.getInstance(TrueCallerOnboardingActivity.this).putString("userName",responseModel.getUserName());
        AppPreferences.getInstance(TrueCallerOnboardingActivity.this).putString("userEmail",responseModel.getUserEmail());
        AppPreferences.getInstance(TrueCallerOnboardingActivity.this).putString("userPhone",responseModel.getUserPhone());
        AppPreferences.getInstance(TrueCallerOnboardingActivity.this).putString("favorites",favouriteStoresString);
        AppPreferences.getInstance(TrueCallerOnboardingActivity.this).putString("storecustomdomainurl",responseModel.getCustomDomainUrl());
        AppPreferences.getInstance(TrueCallerOnboardingActivity.this).putLong("userId", responseModel.getUserId());
        AppPreferences.getInstance(TrueCallerOnboardingActivity.this).putLong("storeId", responseModel.getStoreId());

        AppPreferences.getInstance(TrueCallerOnboardingActivity.this).putString("auth", responseModel.getAuthToken());

        // Written before any analytics below, so every SOURCE field sent in this method reads
        // "TRUECALLER".
        AppPreferences.getInstance(TrueCallerOnboardingActivity.this).putString("ENTRANCE_SOURCE", "TRUECALLER");
        AppPreferences.getInstance(TrueCallerOnboardingActivity.this).putBoolean("ab_is_new_seller", newSeller);

        AppPreferences.getInstance(TrueCallerOnboardingActivity.this).putString("AB_USER_VIDEO_LANGUAGE",confirmationModel.getWelcomeVideoLanguage());

        AppPreferences.getInstance(TrueCallerOnboardingActivity.this).putString("FIRST_POPUP_MESSAGE_TITLE",confirmationModel.getFirstPopupMessageTitle());
        AppPreferences.getInstance(TrueCallerOnboardingActivity.this).putString("FIRST_POPUP_MESSAGE_DESCRIPTION",confirmationModel.getFirstPopupMessageDescription());
        AppPreferences.getInstance(TrueCallerOnboardingActivity.this).putString("FIRST_POPUP_HIGHLIGHTEDTEXT_DESCRIPTION",confirmationModel.getHighlightedTextInDescription());
        AppPreferences.getInstance(getApplicationContext()).putString("storeweburl", confirmationModel.getDomain());
        AppPreferences.getInstance(TrueCallerOnboardingActivity.this).putBoolean("IS_ACTION_CENTRE_ENABLED", confirmationModel
            .isActionCenterEnabled());
        AppPreferences.getInstance(TrueCallerOnboardingActivity.this).putBoolean("SHOW_ORGANIC_HUNTING",
            confirmationModel.isGetCustomersDaily());

        // A saved default invite link marks referral-code data as present. Otherwise that flag is
        // left as it was.
        if (AppPreferences.getInstance(this).preferences.getBoolean("AB_PREF_IS_DEF_INVITE_LINK", false)) {
            AppPreferences.getInstance(this).putBoolean("AB_OTP_REFERRAL_CODE_DATA", true);
        }

        // On a deep-link launch the current reseller flag is written back unchanged. Otherwise the
        // merchant type is compared to the reseller string resource, ignoring case, so a type
        // differing only in case still sets the flag to true.
        boolean preference_islinkactive =
                AppPreferences.getInstance(this).preferences.getBoolean("AB_PREF_MERCHANT_IS_RESELLER",false);

        if (AppPreferences.getInstance(this).preferences.getBoolean("AB_PREF_IS_DEF_DEEP_LINK_LAUNCH",false))
            AppPreferences.getInstance(this).putBoolean("AB_PREF_MERCHANT_IS_RESELLER",preference_islinkactive);
        else if(confirmationModel.getMerchantType().equalsIgnoreCase(getResources().getString(R.string.reseller))){
            AppPreferences.getInstance(this).putBoolean("AB_PREF_MERCHANT_IS_RESELLER",true);
        }
        else{
            AppPreferences.getInstance(this).putBoolean("AB_PREF_MERCHANT_IS_RESELLER",false);
        }

        // Reads back the value just saved from newSeller: true means a new store was created,
        // false means an existing user logged in.
        if (AppPreferences.getInstance(this).preferences.getBoolean("ab_is_new_seller", false)) {
            long userId = responseModel.getUserId();

            try {
                // The tracker is fetched only if the inherited field is still null.
                if (analytics == null) analytics = AnalyticsTracker.getInstance(this);
                analytics.aliasUser(String.valueOf(userId), buildUserProperties());
            }
            catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            // Each analytics send has its own try block, so a failure in one is recorded to
            // Crashlytics without stopping the others.
            try {
				HashMap<String, Object> eventProperties = new HashMap<>();
				eventProperties.put("USER_STORE_ID", AppUtils.getStoreId(this));
				eventProperties.put("USER_STORE_NAME", AppUtils.getStoreName(this));
				eventProperties.put("USER_NAME", AppUtils.getUserName(this));
				eventProperties.put("USER_STORE_URL", AppUtils.getStoreUrl(this));
				eventProperties.put("COD_ENABLED", AppPreferences.getInstance(this).preferences.getBoolean("cod", false));
				eventProperties.put("ONLINE_PAYMENT_ENABLED", AppPreferences.getInstance(this).preferences.getBoolean
						("onlinepayment", false));
				eventProperties.put("BANK_TRANSFER_ENABLED", AppPreferences.getInstance(this).preferences.getBoolean(
						"selfcollection", false));
				eventProperties.put("SOURCE", AppPreferences.getInstance(this).preferences.getString("ENTRANCE_SOURCE", ""));
				// This tracker reports the store type as "AB_NEW_STORE", while the Firebase event
				// below reports "RETAIL_STORE".
				eventProperties.put("USER_STORE_TYPE", "AB_NEW_STORE");
				eventProperties.put("USER_EMAIL", AppUtils.getUserEmail(this));
				eventProperties.put("PAGE_NAME", pageName);
				analytics.sendEvent("NEW_STORE_CREATED", analytics.buildEventProperties(eventProperties), true);
			}
			catch (Exception e) {
				FirebaseCrashlytics.getInstance().recordException(e);
			}

            try {
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
                Bundle firebaseAnalyticsEvent = new Bundle();
                firebaseAnalyticsEvent.putString("USER_STORE_ID", String.valueOf(AppUtils.getStoreId(this)));
                firebaseAnalyticsEvent.putString("USER_STORE_NAME", AppUtils.getStoreName(this));
                firebaseAnalyticsEvent.putString("USER_NAME", AppUtils.getUserName(this));
                firebaseAnalyticsEvent.putString("USER_STORE_URL", AppUtils.getStoreUrl(this));
                firebaseAnalyticsEvent.putString("USER_STORE_TYPE", "RETAIL_STORE");
                firebaseAnalyticsEvent.putString("SOURCE", String.valueOf(AppPreferences.getInstance(this).preferences.getString("ENTRANCE_SOURCE", "")));
                firebaseAnalyticsEvent.putString("USER_EMAIL", AppUtils.getUserEmail(this));
                firebaseAnalyticsEvent.putString("PAGE_NAME", pageName);
                firebaseAnalytics.logEvent("NEW_STORE_CREATED", firebaseAnalyticsEvent);
            }
            catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            // Sends the standard registration event, with the registration method set to the
            // entrance source.
            try {
                ParamsHolder paramsHolder = new ParamsHolder();
                String source = String.valueOf(AppPreferences.getInstance(TrueCallerOnboardingActivity.this).preferences.getString("ENTRANCE_SOURCE", ""));
                paramsHolder.bundle.putString("fb_registration_method", source);
                storeHelper.logEvent("fb_mobile_complete_registration", new UserEventParams(this,
                    paramsHolder));
            }
            catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

        }
        else {
            // Existing user: sends an orphan-login event, sets IS_ORPHAN_PROFILE to false on the
            // profile, then sends USER_LOGGED_IN with user fields and store fields, the store
            // fields only when a store id is nonzero. Failures here go to AnalyticsErrorReporter.
            try {
                HashMap<String, Object> eventProperties = new HashMap<>();
                eventProperties.put("LOGIN_TYPE", "ORPHAN_USER_LOGIN");
                analytics.sendEvent("ORPHAN_USER_LOGGED_IN", eventProperties, true);
            }
            catch (Exception e) {
                AnalyticsErrorReporter.reportException(e);
            }

            try {
                HashMap<String, Object> updateUserPropertiesParams = new HashMap<>();
                updateUserPropertiesParams.put("IS_ORPHAN_PROFILE", false);
                analytics.updateUserProfile(updateUserPropertiesParams, true);
            }
            catch (Exception e) {
                AnalyticsErrorReporter.reportException(e);
            }

            try {
                HashMap<String, Object> properties = new HashMap<>();
                properties.put("LOGIN_TYPE", "TRUE_CALLER_LOGIN");

				properties.put("USER_ID", String.valueOf(AppUtils.getUserId(this)));
				properties.put("USER_NAME", AppUtils.getUserName(this));
				properties.put("USER_EMAIL", AppUtils.getUserEmail(this));
				properties.put("USER_PHONE", AppUtils.getUserPhone(this));

				if (AppUtils.getStoreId(this) != 0) {
					properties.put("USER_STORE_ID", String.valueOf(AppUtils.getStoreId(this)));
					properties.put("USER_STORE_NAME", AppUtils.getStoreName(this));
					properties.put("USER_STORE_URL", AppUtils.getStoreUrl(this));
				}

                analytics.sendEvent("USER_LOGGED_IN", analytics.buildEventProperties(properties), true);
            }
            catch (Exception e) {
                AnalyticsErrorReporter.reportException(e);
            }
        }

        // The user id is read back from preferences, which were set from the response above.
        // UserDetailCallback then overwrites the stored name, phone and email with the server's
        // values.
        long userId = AppUtils.getUserId(this);
        AppClient.getUserDetail(userId, new UserDetailCallback(this, userId));

        // Only a non-null, non-empty key string is saved.
        if(responseModel.getSellerABKeys()!=null && !responseModel.getSellerABKeys().equalsIgnoreCase("")) {
            AbTestingUtils.saveSellerAbTestingKey(TrueCallerOnboardingActivity.this, responseModel.getSellerABKeys());
        }

        String u_id = AppConfig.appName;
        if(AppPreferences.getInstance(this).preferences.contains("downloadId")){
            String downloadId = AppPreferences.getInstance(this).preferences.getString("downloadId","");
            if(downloadId!=null && !downloadId.equalsIgnoreCase("")){
                responseModel.getUserId();
            }
        }

        // Referral content is requested only while "store_available" is not true.
        if(!AppPreferences.getInstance(this).preferences.getBoolean("store_available",false)) {
            app.onboarding2.ReferralContentCallback callback = new app.onboarding2.ReferralContentCallback(this);
            AppClient.getApiClient().getReferrerContent().enqueue(new ReferralContentCallback(callback));
        }

        // GCM registration starts each time this runs until the GCM preferences record that data
        // was sent to the server.
        if (!AppPreferences.getGcmInstance(TrueCallerOnboardingActivity.this).preferences.getBoolean("gcm_data_sent_to_server", false)) {
            Log.d("DEBUG_GCM_PATH", "ABOnboardingInputScreenActivity - GCMRegistrationService started");
            startService(new Intent(TrueCallerOnboardingActivity.this, GCMRegistrationService.class).setAction("new_gcm_data"));
        }

        long storeId = responseModel.getStoreId();
        // A store id of 0 means there is no store, so no fetch is made. Otherwise the loading
        // dialog is shown again and GetStoreCallback receives the response model along with the
        // fetched store.
        if (storeId != 0) {
            //Show loading dialog.
            if (!isFinishing()) {
                loadingDialog.show();
            }

			GetStoreCallback getStoreCallback = new GetStoreCallback(TrueCallerOnboardingActivity.this, responseModel);

			AppClient.getStore(responseModel.getAuthToken(), responseModel.getStoreId(), getStoreCallback);
        }
    }

    /**
     * Sends USER_PERFORMED_ACTION with the SDK error type, -1 for a successful share, through
     * three routes. The first is AnalyticsTracker, the second is logAnalyticsEvent with the event
     * name and properties as JSON, and the third is AppAnalyticsManager. Only the first two are
     * inside the try block.
     */
    public final void trackPopupClicked(int trueErrorType) {
        final HashMap<String, Object> eventProps = new HashMap<>();
        eventProps.put("ACTION_NAME", "TRUECALLER_POP_UP_CLICKED");
        eventProps.put("TRUE_CALLER_ERROR", trueErrorType);
        eventProps.put("PAGE_NAME", "TRUECALLER_POP_UP");
        try {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance(this);
            tracker.sendEvent("USER_PERFORMED_ACTION", tracker.buildEventProperties(eventProps), true);
            HashMap<String, Object> eventNameMap = new HashMap<>();
            eventNameMap.put("eventName", "USER_PERFORMED_ACTION");
            ShopUtilsKt.logAnalyticsEvent(this, new Gson().toJson(eventNameMap), new Gson().toJson(eventProps));
        }
        catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
        if (AppAnalyticsManager.instance == null) {
            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
        }
        AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
        AnalyticsEvent event = new AnalyticsEvent("USER_PERFORMED_ACTION");
        event.eventProperties = eventProps;
        event.addPlatform(Platform.CLEVER_TAP);
        analyticsManager.trackEvent(event);
    }

    /**
     * Called from onCreate before loadingDialog is created.
     */
    public abstract void setupViews();

    /**
     * Called on an SDK profile failure, or with a DEFAULT_ID error when passing the activity
     * result to the SDK throws.
     */
    public abstract void handleProfileError(TrueError trueError);

    /**
     * Called only for a store that is not banned, after the session has been saved.
     */
    public abstract void proceedToHome();
}
