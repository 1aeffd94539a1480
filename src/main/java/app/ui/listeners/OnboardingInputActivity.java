/*
 * Runs a multi-step onboarding form where the step key in currentScreen picks which input fragment
 * fills the container and which callback the activity registers on it. Subclasses supply the
 * presenter, the listeners and the response handling. onCreate calls initPresenter first, then
 * builds the layout, looks up the shared views and adds the step's fragment. Fragment callbacks
 * enable or disable the shared forward button as the input becomes valid. After sign-in,
 * saveOtpConfirmation and saveUserSession write the response into preferences, and
 * handleSignUpSuccess reads flags such as the new-seller flag back to choose its analytics events
 * before starting the user, store, referral, push-registration and cart requests.
 */
package app.ui.listeners;

import android.app.ActionBar;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.o1.dash101.R;
import com.o1.shop.services.gcm.GCMRegistrationService;
import com.o1.shop.ui.view.CustomAppCompatImageView;
import com.o1.shop.ui.view.CustomTextView;
import com.o1.shop.utils.DynamicImageView;
import com.melvevia.client.AppClient;
import com.ixneto.abtesting.ABOTPConfirmationResponseModel;
import com.ixneto.signup.SignUpResponseModel;

import app.core.bundle.UiUtils;
import app.api.callbacks.ApiError;
import app.api.callbacks.PreferencesProvider;
import app.factory.ShopUtilsKt;
import app.store.ui.BusinessNameFragment;
import app.store.ui.OtpEntryFragment;
import app.store.ui.PasswordInputFragment;
import app.store.ui.PhoneNumberEditTextFragment;
import app.util.AbTestingUtils;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.EventTracker;
import app.analytics.ParamsHolder;
import app.analytics.UserEventParams;
import app.analytics.UxCamTracker;

import java.util.HashMap;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

/**
 * Abstract, so each concrete subclass sets the step through initPresenter and wires the buttons
 * through setupListeners; it implements all four fragment callback interfaces so whichever step's
 * fragment is shown can report back to this same activity.
 */
public abstract class OnboardingInputActivity
        extends BaseActivity
        implements
        OtpEntryFragment.OtpChangeListener,
        PasswordInputFragment.PasswordInputListener,
        PhoneNumberEditTextFragment.PhoneNumberListener,
        BusinessNameFragment.BusinessNameListener
{

    public ImageView errorImageView;
    public ProgressBar progressBar;
    public LinearLayout progressLayout;
    public TextView progressMessageView;

    /**
     * Compared by exact string equality in onResume and showInputFieldFragment; it starts on the
     * phone-number step, and a value matching none of the four step keys means no fragment is
     * added and no listener is set.
     */
    public String currentScreen = "com.onboarding.janedoe.enter_phone_number";

    public boolean isNewUser = false;
    public boolean isResumed = false;

    /**
     * Holds the dialog from AppUtils.createProgressDialog, made once in onCreate;
     * handleSignUpSuccess shows it while the store is fetched and onPause dismisses it if still
     * showing. The popup built in showStoreBannedDialog is a separate local dialog and is not kept
     * here.
     */
    public Dialog storeBannedDialog;

    /**
     * Shared step views, looked up in onCreate after setContentView; they stay null until that
     * point.
     */
    public CustomTextView enterPasswordButton;
    public CustomTextView additionalOptionButton;
    public CustomTextView forwardButton;
    public CustomTextView termsTextView;
    public CustomTextView subTitleTextView;
    public CustomTextView titleTextView;

    public CustomAppCompatImageView otpGifView;
    public CustomTextView editPhoneNumberView;

    /**
     * Called from onCreate after setContentView but before this class assigns the view fields, so
     * an implementation that reads forwardButton or the other view fields sees them unset at that
     * moment.
     */
    public abstract void setupListeners();

    /**
     * Runs before setContentView, so any view lookup made inside it finds nothing.
     */
    public abstract void initPresenter();

    public abstract void handleResponse(ApiError apiError);


    public static final int DEFAULT_FLAG = 0;


    /**
     * Static so callbacks holding only an activity reference can log; every error is tagged with
     * the same screen name plus the caller's message.
     */
    public static void logApiError(OnboardingInputActivity activity, ApiError apiError, String message) {
        new EventTracker(activity).trackApiError(apiError, "AB_ONBOARDING_INPUT_SCREEN", message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each screen names its input step before the fragment for it is chosen.
        initPresenter();


        // Resize mode lets the layout shrink rather than be covered when the soft keyboard opens
        // over the input.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        AppUtils.setStatusBarColor(OnboardingInputActivity.this,R.color.black);

        setContentView(R.layout.activity_onboarding_input_phone_screen);

            // Created once per activity instance and reused; handleSignUpSuccess only shows it and
            // never recreates it.
            storeBannedDialog = AppUtils.createProgressDialog(this);

        setupListeners();

        // getActionBar returns the framework action bar; it is hidden when present and skipped
        // when absent.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }



        enterPasswordButton = findViewById(R.id.enterPasswordButton);

        titleTextView = findViewById(R.id.titleTextView);

        subTitleTextView = findViewById(R.id.subTitleTextView);

        forwardButton = findViewById(R.id.forwardButton);

        additionalOptionButton = findViewById(R.id.additionalOptionButton);

        progressLayout = findViewById(R.id.llProgress);
        progressLayout.setBackgroundColor(getResources().getColor(R.color.white));

        progressBar = findViewById(R.id.pbOtpProgress);

        errorImageView = findViewById(R.id.ivOtpError);

        progressMessageView = findViewById(R.id.tvOtpProgressMsg);

        otpGifView = findViewById(R.id.otp_gif);

        editPhoneNumberView = findViewById(R.id.edit_phone_number);

        // Marks the subtitle and phone-number edit views as sensitive so the session tracker masks
        // them.
        UxCamTracker.occludeSensitiveViews(subTitleTextView, editPhoneNumberView);

        termsTextView = findViewById(R.id.text_terms_conditions);

        // Last step of onCreate, after initPresenter has run, so the fragment chosen matches the
        // step the subclass set.
        showInputFieldFragment();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared here and set in onResume, so it is true only while the activity is in the
        // foreground.
        isResumed = false;

        // The progress dialog may have been shown by handleSignUpSuccess; dismissing it here keeps
        // it from staying attached when the activity leaves the foreground.
        if (storeBannedDialog != null && storeBannedDialog.isShowing()) {
            storeBannedDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        isResumed = true;

        try {
            // Returns null when the container is empty; casting null succeeds, and the
            // NullPointerException comes from assigning listener, which sends control to the catch
            // block.
            Fragment inputFragment = getInputFieldFragment();

            // Re-attaches this activity as listener on every resume, because a fragment restored
            // by the FragmentManager after recreation is a new object whose listener was never set
            // by showInputFieldFragment.
            if (currentScreen.equals("com.onboarding.janedoe.enter_otp")) {
                ((OtpEntryFragment) inputFragment).listener = this;
            }

            else if (currentScreen.equals("com.onboarding.janedoe.enter_password")) {
                ((PasswordInputFragment) inputFragment).listener = this;
            }

            else if (currentScreen.equals("com.onboarding.janedoe.enter_phone_number")) {
                ((PhoneNumberEditTextFragment) inputFragment).listener = this;
            }

            else if (currentScreen.equals("com.onboarding.janedoe.enter_businessName")) {
                ((BusinessNameFragment) inputFragment).listener = this;
            }


        }

        catch (NullPointerException e) {

            // No input fragment attached yet, so add it again
            FirebaseCrashlytics.getInstance().recordException(e);
            // FragmentManager commits run asynchronously, so the new fragment appears only after
            // this method returns.
            showInputFieldFragment();
        }


    }

    /**
     * Builds a new non-cancelable popup on each call; with the close button hidden and back and
     * outside touches disabled, the action button is the only way out, and it logs the user out.
     */
    public final void showStoreBannedDialog() {

        EventTracker eventTracker = new EventTracker(this);
        eventTracker.trackBannedStoresViewed("AB_ONBOARDING_INPUT_SCREEN");

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_generic_information_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        WindowManager.LayoutParams dialogLayoutParams = new WindowManager.LayoutParams();

        // Starts from the dialog window's current attributes, then overrides the size and
        // placement: full width, height fitting the content, centered.
        UiUtils.copyWindowAttributes(dialog, dialogLayoutParams);
        dialogLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        dialogLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        dialogLayoutParams.gravity = Gravity.CENTER;


        // The returned view is a ViewStub for the content area; it is given the text layout and
        // inflated, and the body text view is then found inside the inflated root.
        ViewStub dialogContentStub = (ViewStub) UiUtils.applyAttributesAndFind(dialog, dialogLayoutParams, R.id.popup_content_container);

        dialogContentStub.setLayoutResource(R.layout.custom_dialog_text_layout);

        View dialogPopupContentView = dialogContentStub.inflate();

        // The title belongs to the dialog's own layout, not the inflated stub content, so it is
        // looked up on the dialog itself.
        CustomTextView dialogPopupTitleView = dialog.findViewById(R.id.popup_title);
        dialogPopupTitleView.setText(getResources().getString(R.string.store_banned_title));


        CustomTextView dialogTextView = dialogPopupContentView.findViewById(R.id.generic_dialog_text);
        dialogTextView.setText(getResources().getString(R.string.store_banned_content));


        DynamicImageView dialogCloseView = dialog.findViewById(R.id.close_dialog_button);
        dialogCloseView.setVisibility(View.GONE);


        CustomTextView dialogActionButton = dialog.findViewById(R.id.action_button);
        dialogActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("DEBUG_GCM_PATH","ABOnboardingInputScreenActivity - GCM_DATA_SENT_TO_SERVER sharedPref is set to false");
                // Clearing this flag makes the next handleSignUpSuccess start
                // GCMRegistrationService again, since that method registers only while the flag is
                // false.
                UiUtils.saveBooleanPreference(AppPreferences.getGcmInstance(dialog.getContext()).preferences,
                        "gcm_data_sent_to_server", false);
                logout2();

                dialog.dismiss();

            }
        });

        dialog.show();

    }

    /**
     * Runs after a successful sign-in. Which analytics events fire depends on ab_is_new_seller,
     * which saveOtpConfirmation writes, so that save must come first; the requests after the
     * branch run for both kinds of user.
     */
    public void handleSignUpSuccess(final SignUpResponseModel signUpResponseModel) {

        // A missing flag reads as false, so anyone not marked as a new seller takes the login
        // branch.
        if (AppPreferences.getInstance(this).preferences.getBoolean("ab_is_new_seller", false)) {

            long userId = signUpResponseModel.getUserId();

            try {
                if (analytics == null) {
                    analytics = AnalyticsTracker.getInstance(this);
                }
                // Links the user ID to the analytics profile. Each block below has its own try, so
                // a failure in one reporter still lets the others send, and each failure is
                // recorded in Crashlytics.
                analytics.aliasUser(String.valueOf(userId), buildUserAnalyticsParams());
            }

            catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            try {
                HashMap<String, Object> properties = new HashMap<>();

                properties.put("USER_STORE_ID", AppUtils.getStoreId(this));
                properties.put("USER_STORE_NAME", AppUtils.getStoreName(this));
                properties.put("USER_NAME", AppUtils.getUserName(this));
                properties.put("USER_STORE_URL", AppUtils.getStoreUrl(this));

                properties.put("COD_ENABLED", AppPreferences.getInstance(this).preferences.getBoolean("cod", false));
                properties.put("ONLINE_PAYMENT_ENABLED", AppPreferences.getInstance(this).preferences.getBoolean("onlinepayment", false));
                properties.put("BANK_TRANSFER_ENABLED", AppPreferences.getInstance(this).preferences.getBoolean("selfcollection", false));
                properties.put("SOURCE", AppPreferences.getInstance(this).preferences.getString("ENTRANCE_SOURCE", ""));
                // The same event name goes to two trackers with different store type values:
                // AB_NEW_STORE here and RETAIL_STORE in the Firebase block below.
                properties.put("USER_STORE_TYPE", "AB_NEW_STORE");
                properties.put("PAGE_NAME", pageName);
                properties.put("USER_EMAIL", AppUtils.getUserEmail(this));

                analytics.sendEvent("NEW_STORE_CREATED", analytics.buildEventProperties(properties), true);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            try {
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                Bundle properties = new Bundle();

                // The long store ID is turned into text, since only putString is used on this
                // Bundle.
                properties.putString("USER_STORE_ID", String.valueOf(AppUtils.getStoreId(this)));
                properties.putString("USER_STORE_NAME", AppUtils.getStoreName(this));
                properties.putString("USER_NAME", AppUtils.getUserName(this));
                properties.putString("USER_STORE_URL", AppUtils.getStoreUrl(this));
                properties.putString("USER_STORE_TYPE", "RETAIL_STORE");
                properties.putString("SOURCE", String.valueOf(AppPreferences.getInstance(this).preferences.getString("ENTRANCE_SOURCE", "")));
                properties.putString("PAGE_NAME", pageName);
                properties.putString("USER_EMAIL", AppUtils.getUserEmail(this));

                mFirebaseAnalytics.logEvent("NEW_STORE_CREATED", properties);

            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            try {
                ParamsHolder paramsHolder = new ParamsHolder();
                String source = String.valueOf(AppPreferences.getInstance(this).preferences.getString("ENTRANCE_SOURCE", ""));
                // Sends the entrance source as the registration method; it is OTP whenever
                // saveOtpConfirmation has run.
                paramsHolder.bundle.putString("fb_registration_method", source);
                storeHelper.logEvent("fb_mobile_complete_registration", new UserEventParams(this, paramsHolder));
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

        }
        else  {

            try {
                // Sends the orphan-login event and then marks the profile as no longer orphaned;
                // in this branch failures go through AnalyticsErrorReporter rather than
                // Crashlytics.
                HashMap<String, Object> properties = new HashMap<>();

                properties.put("LOGIN_TYPE", "ORPHAN_USER_LOGIN");

                try {
                    analytics.sendEvent("ORPHAN_USER_LOGGED_IN", properties, true);
                } catch (Exception e) {
                    AnalyticsErrorReporter.reportException(e);
                }
            } catch (Exception e) {
                AnalyticsErrorReporter.reportException(e);
            }

            try {
                HashMap<String, Object> properties = new HashMap<>();
                properties.put("IS_ORPHAN_PROFILE", false);

                analytics.updateUserProfile(properties, true);
            }

            catch (Exception e) {
                AnalyticsErrorReporter.reportException(e);
            }

            try {
                HashMap<String, Object> properties = new HashMap<>();

                properties.put("LOGIN_TYPE", "NORMAL_LOGIN");
                properties.put("USER_ID", String.valueOf(AppUtils.getUserId(this)));
                properties.put("USER_NAME", AppUtils.getUserName(this));
                properties.put("USER_EMAIL", AppUtils.getUserEmail(this));
                properties.put("USER_PHONE", AppUtils.getUserPhone(this));

                // A store ID of 0 means no store, so the store fields are left out; for example,
                // user 42 with store 0 sends only the login type, ID, name, email and phone.
                if (AppUtils.getStoreId(this) != 0) {

                    properties.put("USER_STORE_ID", String.valueOf(AppUtils.getStoreId(this)));
                    properties.put("USER_STORE_NAME", AppUtils.getStoreName(this));
                    properties.put("USER_STORE_URL", AppUtils.getStoreUrl(this));
                }

                analytics.sendEvent("USER_LOGGED_IN", analytics.buildEventProperties(properties), true);
            } catch (Exception e) {
                AnalyticsErrorReporter.reportException(e);
            }

        }

        long userId = AppUtils.getUserId(this);
        // The user detail request and UserSyncCallback get the same stored user ID.
        AppClient.getUserDetail(userId, new UserSyncCallback(this, userId));

        // Saves the A/B keys only when the response carries a non-empty value, so a key saved
        // earlier is kept otherwise.
        if (signUpResponseModel.getSellerABKeys() != null && !signUpResponseModel.getSellerABKeys().equalsIgnoreCase("")) {
            AbTestingUtils.saveSellerAbTestingKey(this, signUpResponseModel.getSellerABKeys());
        }


        // Reads a pending update download id; the result is not used
        if (AppPreferences.getInstance(this).preferences.contains("downloadId")) {
            String downloadId = AppPreferences.getInstance(this).preferences.getString("downloadId", "");
            if (downloadId != null && !downloadId.equalsIgnoreCase("")) {
                signUpResponseModel.getUserId();
            }
        }


        // A missing preference counts as no store, which triggers the referral-content request.
        boolean isStoreAvailable = AppPreferences.getInstance(this).preferences
                .getBoolean("store_available", false);

        if (!isStoreAvailable) {

            ReferralContentCallback referralContentCallback = new ReferralContentCallback(this);
            AppClient.getApiClient().getReferrerContent()
                    .enqueue(new app.api.callbacks.ReferralContentCallback(referralContentCallback));
        }

        // The registration service starts only while this flag is false or missing;
        // showStoreBannedDialog sets it back to false on logout.
        boolean isGCMDataSentToServer = AppPreferences.getGcmInstance(this).preferences
                .getBoolean("gcm_data_sent_to_server",false);


        if (!isGCMDataSentToServer){


            Log.d("DEBUG_GCM_PATH","ABOnboardingInputScreenActivity - GCMRegistrationService started");


            startService(new Intent(this, GCMRegistrationService.class).setAction("new_gcm_data"));


        }




        // A nonzero store ID means the account already has a store; the progress dialog is shown
        // and the store is fetched with the response's auth token and store ID.
        if (signUpResponseModel.getStoreId() != 0) {


            // Skipped while finishing, because a dialog cannot be shown for an activity that is
            // being torn down.
            if (!isFinishing()) {
                storeBannedDialog.show();
            }


            // StoreSetupCallback receives the whole response so it can continue the setup with it.
            AppClient.getStore(signUpResponseModel.getAuthToken(), signUpResponseModel.getStoreId(), new StoreSetupCallback(this, signUpResponseModel));
        }

        String authToken = AppUtils.getAuthToken(this);
        // ANDROID_ID serves as the device identifier for the cart request, alongside the stored
        // auth token and user ID.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        AppClient.getCartItems(authToken, deviceId, AppUtils.getUserId(this), new CartItemsCallback(this));
    }

    /**
     * Returns whatever fills the container, or null when it is empty; callers cast the result
     * according to currentScreen.
     */
    public Fragment getInputFieldFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.inputFieldFragmentContainer);
    }

    /**
     * Adds a fragment only when the container is empty, so a fragment kept across recreation is
     * reused and not duplicated; listener is set only on newly created fragments, which is why
     * onResume sets it again.
     */
    public void showInputFieldFragment() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        OtpEntryFragment otpEntryFragment;
        PhoneNumberEditTextFragment phoneNumberEditTextFragment;
        PasswordInputFragment passwordInputFragment;
        BusinessNameFragment businessNameFragment;

        // For example, with the OTP step key and an empty container, a new OtpEntryFragment is
        // created, given this activity as listener and added; if one is already there, nothing
        // changes.
        if (currentScreen.equals("com.onboarding.janedoe.enter_otp")) {
            otpEntryFragment = ((OtpEntryFragment) fragmentManager.findFragmentById(R.id.inputFieldFragmentContainer));

            if (otpEntryFragment == null) {
                otpEntryFragment = new OtpEntryFragment();
                otpEntryFragment.listener = this;
                fragmentManager.beginTransaction().add(R.id.inputFieldFragmentContainer, otpEntryFragment).commit();
            }
        }

        else if (currentScreen.equals("com.onboarding.janedoe.enter_password")) {
            passwordInputFragment = ((PasswordInputFragment) fragmentManager.findFragmentById(R.id.inputFieldFragmentContainer));

            if (passwordInputFragment == null) {
                passwordInputFragment = new PasswordInputFragment();
                passwordInputFragment.listener = this;
                fragmentManager.beginTransaction().add(R.id.inputFieldFragmentContainer, passwordInputFragment).commit();
            }
        }

        else if (currentScreen.equals("com.onboarding.janedoe.enter_phone_number")) {
            phoneNumberEditTextFragment = (PhoneNumberEditTextFragment) fragmentManager.findFragmentById(R.id.inputFieldFragmentContainer);

            if (phoneNumberEditTextFragment == null) {
                phoneNumberEditTextFragment = new PhoneNumberEditTextFragment();
                phoneNumberEditTextFragment.listener = this;
                fragmentManager.beginTransaction().add(R.id.inputFieldFragmentContainer, phoneNumberEditTextFragment).commit();
            }
        }

        else if (currentScreen.equals("com.onboarding.janedoe.enter_businessName")) {
            businessNameFragment = (BusinessNameFragment) fragmentManager.findFragmentById(R.id.inputFieldFragmentContainer);

            if (businessNameFragment == null) {
                businessNameFragment = new BusinessNameFragment();
                businessNameFragment.listener = this;
                fragmentManager.beginTransaction().add(R.id.inputFieldFragmentContainer, businessNameFragment).commit();
            }

        }

    }

    /**
     * The auth token goes to the PreferencesProvider store through commit, which writes
     * synchronously, while the user fields go to AppPreferences.
     */
    public void saveUserSession(SignUpResponseModel signUpResponseModel) {

        String auth = signUpResponseModel.getAuthToken();
        // Gson turns the favorite store list into one JSON string for storage; a null list becomes
        // the text null.
        String favorites = new Gson().toJson(signUpResponseModel.getFavoriteStoreList());

        // Store user authentication for future use
        PreferencesProvider.getInstance(this).preferences.edit().putString("auth", auth).commit();


        AppPreferences.getInstance(this).preferences.edit().putLong("userId", signUpResponseModel.getUserId()).apply();
        AppPreferences.getInstance(this).putString("userName", signUpResponseModel.getUserName());
        AppPreferences.getInstance(this).putString("userEmail", signUpResponseModel.getUserEmail());
        AppPreferences.getInstance(this).putString("userPhone", signUpResponseModel.getUserPhone());
        AppPreferences.getInstance(this).putString("favorites", favorites);
        AppPreferences.getInstance(this).putString("storecustomdomainurl", signUpResponseModel.getCustomDomainUrl());
        AppPreferences.getInstance(this).putString("storeweburl", signUpResponseModel.getDomain());

        AppPreferences.getInstance(this).putString("chosenLanguageLocaleCode", signUpResponseModel.getLocaleCode());
    }

    /**
     * Persists the OTP confirmation. isReseller is used only when the deferred deep-link launch
     * flag is set; otherwise the merchant type in the response decides the reseller flag.
     */
    public void saveOtpConfirmation(ABOTPConfirmationResponseModel confirmationResponseModel, boolean isReseller) {
        AppPreferences.getInstance(this).preferences.edit().putLong("userId", confirmationResponseModel.getUserId()).apply();
        AppPreferences.getInstance(this).preferences.edit().putLong("storeId", confirmationResponseModel.getStoreId()).apply();

        // Committed synchronously, unlike the apply calls around it, so the token is on disk when
        // this line returns.
        PreferencesProvider.getInstance(this).preferences.edit().putString("auth", confirmationResponseModel.getAuthToken()).commit();

        // Marks OTP as the entrance source, which handleSignUpSuccess and buildUserAnalyticsParams
        // report as SOURCE.
        AppPreferences.getInstance(this).putString("ENTRANCE_SOURCE", "OTP");

        // handleSignUpSuccess branches on this flag to choose between new-store and login events.
        AppPreferences.getInstance(this).preferences.edit().putBoolean("ab_is_new_seller", confirmationResponseModel.isNewSeller()).apply();

        AppPreferences.getInstance(this).putString("AB_USER_VIDEO_LANGUAGE", confirmationResponseModel.getWelcomeVideoLanguage());

        AppPreferences.getInstance(this).putString("FIRST_POPUP_MESSAGE_TITLE", confirmationResponseModel.getFirstPopupMessageTitle());
        AppPreferences.getInstance(this).putString("FIRST_POPUP_MESSAGE_DESCRIPTION", confirmationResponseModel.getFirstPopupMessageDescription());
        AppPreferences.getInstance(this).putString("FIRST_POPUP_HIGHLIGHTEDTEXT_DESCRIPTION", confirmationResponseModel.getHighlightedTextInDescription());
        AppPreferences.getInstance(getApplicationContext()).putString("storeweburl", confirmationResponseModel.getDomain());
        AppPreferences.getInstance(this).preferences.edit().putBoolean("IS_ACTION_CENTRE_ENABLED", confirmationResponseModel.isActionCenterEnabled()).apply();
        AppPreferences.getInstance(this).preferences.edit().putBoolean("SHOW_ORGANIC_HUNTING", confirmationResponseModel.isGetCustomersDaily()).apply();


        boolean isDeferredInviteLink = AppPreferences.getInstance(this).preferences.getBoolean
                ("AB_PREF_IS_DEF_INVITE_LINK", false);

        // Only ever sets the referral-code flag to true; a false deferred-invite flag leaves any
        // earlier value as it is.
        if (isDeferredInviteLink){
            UiUtils.saveBooleanPreference(AppPreferences.getInstance(this).preferences,
                    "AB_OTP_REFERRAL_CODE_DATA", true);
        }

        AppPreferences.getInstance(this).preferences.edit().putBoolean("SHOW_FEED_COACH_MARKS", confirmationResponseModel.toShowFeedCoachMark()).apply();

        boolean isDefDeepLaunch = AppPreferences.getInstance(this).preferences.getBoolean
                ("AB_PREF_IS_DEF_DEEP_LINK_LAUNCH", false);

        if (isDefDeepLaunch){
            UiUtils.saveBooleanPreference(AppPreferences.getInstance(this).preferences,
                    "AB_PREF_MERCHANT_IS_RESELLER",isReseller);
        }

        else {
            String merchantType = confirmationResponseModel.getMerchantType();

            // Case-insensitive match against the localized reseller string; a null merchant type
            // or any other value stores false. For example, if the resource text is Reseller, a
            // response value of reseller matches and stores true.
            if (merchantType != null && merchantType.equalsIgnoreCase(getResources().getString(R.string.reseller))){
                UiUtils.saveBooleanPreference(AppPreferences.getInstance(this).preferences,
                        "AB_PREF_MERCHANT_IS_RESELLER",true);
            }
            else {
                UiUtils.saveBooleanPreference(AppPreferences.getInstance(this).preferences,
                        "AB_PREF_MERCHANT_IS_RESELLER",false);
            }
        }
    }

    @Override
    public void onPasswordChanged(String password) {
        if (password.length() == 0) {
            forwardButton.setEnabled(false);
            forwardButton.setClickable(false);
            forwardButton.setText(getResources().getString(R.string.enter_valid_password));
            forwardButton.setBackground(getResources().getDrawable(R.drawable.button_disabled_background));
        }
        else {
            forwardButton.setEnabled(true);
            forwardButton.setClickable(true);
            forwardButton.setBackground(getResources().getDrawable(R.drawable.button_blue_background));
            forwardButton.setText(getResources().getString(R.string.continue_button));
        }
    }
    @Override
    public void onPhoneNumberChanged(String countryCode, String phoneNumber) {
        if (phoneNumber.length() == 10 && ShopUtilsKt.isValidMobileNumber(phoneNumber)) {
            forwardButton.setEnabled(true);
            forwardButton.setClickable(true);
            forwardButton.setBackground(getResources().getDrawable(R.drawable.button_blue_background));
            forwardButton.setText(getResources().getString(R.string.next));
        }
        else {
            forwardButton.setEnabled(false);
            forwardButton.setClickable(false);
            forwardButton.setText(getResources().getString(R.string.enter_valid_phone_number));
            forwardButton.setBackground(getResources().getDrawable(R.drawable.button_disabled_background));
        }
    }
    @Override
    public void onPhoneNumberEntered(String countryCode, String phoneNumber) {
        // Same validation as onPhoneNumberChanged, but a valid entry also relabels the button and
        // clicks it, so whatever click listener forwardButton has submits without a tap.
        if (phoneNumber.length() == 10 && ShopUtilsKt.isValidMobileNumber(phoneNumber)) {
            forwardButton.setEnabled(true);
            forwardButton.setClickable(true);
            forwardButton.setBackground(getResources().getDrawable(R.drawable.button_blue_background));
            forwardButton.setText(getResources().getString(R.string.verify));
            forwardButton.performClick();
        }
        else {
            forwardButton.setEnabled(false);
            forwardButton.setClickable(false);
            forwardButton.setText(getResources().getString(R.string.enter_valid_phone_number));
            forwardButton.setBackground(getResources().getDrawable(R.drawable.button_disabled_background));
        }
    }

    /**
     * OTP and business-name changes trigger no button update in this class; subclasses can
     * override these.
     */
    @Override
    public void onOtpChanged(String otp) {}
    @Override
    public void onBusinessNameChanged(String businessName) {}

    /**
     * Collects the user fields through the application context; the store fields are added only
     * when the stored store ID is nonzero, so with store 0 the map holds just the user ID, name,
     * email, phone and source.
     */
    public final HashMap<String, Object> buildUserAnalyticsParams () {
        HashMap<String, Object> properties = new HashMap<>();

        properties.put("USER_ID", String.valueOf(AppUtils.getUserId(getApplicationContext())));
        properties.put("USER_NAME", AppUtils.getUserName(getApplicationContext()));
        properties.put("USER_EMAIL", AppUtils.getUserEmail(getApplicationContext()));
        properties.put("USER_PHONE", AppUtils.getUserPhone(getApplicationContext()));
        properties.put("SOURCE", AppPreferences.getInstance(getApplicationContext()).preferences.getString("ENTRANCE_SOURCE", ""));

        if(AppUtils.getStoreId(getApplicationContext()) != 0) {
            properties.put("USER_STORE_ID", String.valueOf(AppUtils.getStoreId(getApplicationContext())));
            properties.put("USER_STORE_NAME", AppUtils.getStoreName(getApplicationContext()));
            properties.put("USER_STORE_URL", AppUtils.getStoreUrl(getApplicationContext()));
        }

        return properties;
    }

}
