/*
 * Collects the user's phone number, typed in or picked from a Google credential hint, checks it
 * and requests a sign-in OTP, then opens ABEnterOTPActivity. submitPhoneNumber validates the
 * number and checks the SMS permission; it calls requestOtp at once when the permission is held,
 * otherwise it asks for RECEIVE_SMS and onRequestPermissionsResult calls requestOtp after the user
 * answers. requestOtp retries failed calls through the shared retryCount, and on success stores
 * the phone number, a new-seller flag and a guest auth token in preferences before navigating. The
 * input callbacks keep countryName and phoneNumber current for those steps, and isEventTracked
 * limits page-view tracking to once per visit.
 */
package com.o1.shop.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.credentials.Credential;
import com.melvevia.client.AppClient;
import com.ixneto.abtesting.ABRequestOTPResponseModel;

import app.ui.listeners.EnterPhoneNumberResetRunnable;
import app.ui.listeners.OnboardingInputActivity;
import app.ui.listeners.PhoneNumberClickListener;
import app.ui.listeners.PhoneNumberLinkSpan;
import app.ui.listeners.WebLinkClickableSpan;
import app.store.ui.PhoneNumberEditTextFragment;
import app.factory.ShopUtilsKt;
import app.util.AppConfig;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;
import app.util.AnalyticsTracker;
import app.util.AnalyticsErrorReporter;
import app.api.callbacks.ApiError;
import app.api.callbacks.PreferencesProvider;
import app.api.callbacks.RequestOtpForSellerCallback;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import kotlin.Pair;
import kotlin.collections.MapsKt;

import java.util.HashMap;
import java.util.regex.Pattern;

public class ABEnterPhoneNumberActivity extends OnboardingInputActivity {


    /**
     * Guards onReturnFromBackground so the page view is sent once; it is set back to false just
     * before the OTP screen opens, so coming back to this screen tracks it again.
     */
    public boolean isEventTracked = false;

    /**
     * Read from the launching intent in onCreate (false when the key is absent) and passed on to
     * ABEnterOTPActivity; it also picks the page name and the keyboard behaviour.
     */
    public boolean isReseller;
    public boolean promptForState;
    public String countryName = "";
    public static final int DEFAULT_VALUE = 0;
    public String phoneNumber = "";
    /**
     * Set by the first back press; while it is true the next press exits through the superclass.
     */
    public boolean backPressedOnce = false;

    /**
     * Counts failed OTP calls in the current attempt; submitPhoneNumber and
     * onRequestPermissionsResult reset it to 0 before each fresh request, and the third failure
     * stops the retries.
     */
    public int retryCount = 0;

    @Override
    public void initPresenter() {
        currentScreen = "com.onboarding.janedoe.enter_phone_number";
    }

    @Override
    public void handleResponse(ApiError error) {
        showErrorMessage(FeedUtils.extractMessage(error));
    }

    @Override
    public void setupListeners() {
    }

    @Override
    public void onPhoneNumberChanged(String countryName, String phoneNumber) {
        // The base class handles the change first, then the values are kept here, because
        // submitPhoneNumber and requestOtp read these fields rather than the input view.
        super.onPhoneNumberChanged(countryName, phoneNumber);
        this.countryName = countryName;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onPhoneNumberEntered(String countryName, String phoneNumber) {
        super.onPhoneNumberEntered(countryName, phoneNumber);
        this.countryName = countryName;
        this.phoneNumber = phoneNumber;
    }

    /**
     * isGoogleMethod only changes the INPUT_MODE analytics value; a hinted number and a typed
     * number are checked and sent the same way.
     */
    public final void submitPhoneNumber(boolean isGoogleMethod) {
        String INPUT_USER_PHONE_NUMBER_KEY = "USER_PHONE";

        if (ShopUtilsKt.isValidMobileNumber(phoneNumber)) {

            // The runtime request below uses the same code 15, but onRequestPermissionsResult does
            // not check the code and goes on to requestOtp whether or not the permission was
            // granted.
            boolean isSMSPermissionsGranted = AppUtils.hasPermission(this, 15);
            if (isSMSPermissionsGranted) {
                // Starts the retry budget from zero so an earlier failed attempt does not shorten
                // this one.
                retryCount = 0;
                requestOtp();
            } else {
                String[] permissionsList = new String[]{Manifest.permission.RECEIVE_SMS};
                // The runtime permission API exists only from Android M; below that nothing is
                // requested here.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(permissionsList, 15);
                }

            }

            // The analytics event is sent on every valid submit, whether the OTP is requested now
            // or after the permission dialog.
            String phoneNumber = this.phoneNumber;
            HashMap properties = MapsKt.hashMapOf(
                    new Pair<>("PAGE_NAME", "PHONE_NUMBER_SIGN_IN_PAGE"),
                    new Pair<>(INPUT_USER_PHONE_NUMBER_KEY, phoneNumber));
            properties.put("INPUT_MODE", isGoogleMethod ? "GOOGLE_KIT" : "MANUAL_INPUT");
            // Analytics failures are reported and swallowed so they cannot stop the sign-in flow.
            try {
                AnalyticsTracker tracker = AnalyticsTracker.getInstance(this);
                tracker.trackEvent("PHONE_NUMBER_ENTERED", tracker.buildProperties(properties), true);
                HashMap eventNameMap = MapsKt.hashMapOf(new Pair<>("eventName", "PHONE_NUMBER_ENTERED"));
                ShopUtilsKt.logAnalyticsEvent(this, new Gson().toJson(eventNameMap), new Gson().toJson(properties));
            } catch (Exception exception) {
                AnalyticsErrorReporter.reportException(exception);
            }
        } else {
            // An invalid number sends no request and no analytics event.
            showErrorMessage(getResources().getString(com.o1.dash101.R.string.invalidPhonenumberErrorMessage));
        }
    }

    /**
     * Disables the forward button and shows the progress dialog before each call; both are
     * restored only on success or on the third failure, so a retry keeps the button disabled.
     */
    public final void requestOtp() {
        forwardButton.setClickable(false);
        // A dialog is never shown on a window that is already closing.
        if (!isFinishing()) {
            storeBannedDialog.show();
        }
        Pattern pattern = AppUtils.INVALID_SLUG_PATTERN;
        // The device's ANDROID_ID is sent with the number in the OTP request.
        String deviceId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        AppClient.ApiCallback callback = new AppClient.ApiCallback() {
            @Override
            public void onError(ApiError error) {

                // Each error increments first: errors one and two give counts 1 and 2 and call
                // requestOtp again, and the third gives 3, so at most three requests are made
                // before the error is shown and the button is re-enabled.
                if(++retryCount >= 3) {
                    //3 retry done
                    if (!isFinishing()) {
                        if (storeBannedDialog != null && storeBannedDialog.isShowing()) {
                            storeBannedDialog.dismiss();
                        }
                    }
                    showErrorMessage(FeedUtils.extractMessage(error));
                    forwardButton.setClickable(true);
                }else {
                    //do retry
                    requestOtp();
                }
            }

            @Override
            public void onSuccess(Object o) {
                // RequestOtpForSellerCallback passes the parsed response model here as an Object.
                ABRequestOTPResponseModel data = (ABRequestOTPResponseModel) o;
                if (!isFinishing()) {
                    if (storeBannedDialog != null && storeBannedDialog.isShowing()) {
                        storeBannedDialog.dismiss();
                    }
                }
                // The phone number is saved before navigation so later screens can read it from
                // preferences.
                AppPreferences.getInstance(ABEnterPhoneNumberActivity.this).putString("userPhone", phoneNumber);
                forwardButton.setClickable(true);
                SharedPreferences.Editor newSellerEditor = AppPreferences.getInstance(ABEnterPhoneNumberActivity.this).sharedPreferences.edit();
                newSellerEditor.putBoolean("ab_is_new_seller", data.collectUserAttributes);
                newSellerEditor.apply();
                // Records which silent-OTP bucket this user is in; the same VARIANT_A or CG value
                // is sent with the page view in onReturnFromBackground.
                if (AppUtils.isSilentOtpFlowEnabled(ABEnterPhoneNumberActivity.this)) {
                    AnalyticsTracker
                            .getInstance(ABEnterPhoneNumberActivity.this)
                            .addAbTestKey("SILENT_OTP", "VARIANT_A");
                } else {
                    AnalyticsTracker
                            .getInstance(ABEnterPhoneNumberActivity.this)
                            .addAbTestKey("SILENT_OTP", "CG");
                }

                SharedPreferences.Editor tokenEditor = AppPreferences.getInstance(ABEnterPhoneNumberActivity.this).sharedPreferences.edit();
                tokenEditor.putString("guest_auth_token", data.getAuthToken());
                // commit() writes synchronously, so the guest token is stored before the OTP
                // screen is started below; the new-seller flag above uses the asynchronous
                // apply().
                tokenEditor.commit();
                if (data.collectUserAttributes &&
                        AppPreferences.getInstance(ABEnterPhoneNumberActivity.this).sharedPreferences.getBoolean("AB_PREF_MERCHANT_IS_RESELLER", false)
                        && !AppPreferences.getInstance(ABEnterPhoneNumberActivity.this).sharedPreferences.getBoolean("ATTRIBUTE_PAGE_VISITED", false)
                        && AppUtils.isSilentOtpFlowEnabled(ABEnterPhoneNumberActivity.this)
                ) {
                    String appName = AppConfig.appName;
                }

                // When the screen is not resumed the result is stored but no screen opens; the
                // button is already re-enabled, so the user can submit again.
                if (isResumed) {
                    isEventTracked = false;
                    startActivity(ABEnterOTPActivity.createIntent(ABEnterPhoneNumberActivity.this, isReseller,
                            promptForState, data.isAllowPassword(),
                            countryName, phoneNumber, data.getAuthToken(), null));
                }

            }
        };
        AppClient.getApiClient().abRequestSellerOTP(deviceId, phoneNumber, true)
                .enqueue(new RequestOtpForSellerCallback(callback));
    }


    public final void showErrorMessage(String errorMessage) {
        try {
            PhoneNumberEditTextFragment editTextFragment = (PhoneNumberEditTextFragment) getInputFieldFragment();
        } catch (NullPointerException nullPointerException) {

        }
    }

    /**
     * Clears any old text before focusing. A NullPointerException from a missing fragment or view
     * is sent to Crashlytics, tagged with this method's name, instead of crashing.
     */
    public final void focusPhoneNumberInput() {

        /*
         * Sets focus to Phone Number Input field
         * and opens keyboard. Works only for resellers.
         * */
        try {
            if (isReseller) {
                PhoneNumberEditTextFragment editTextFragment = (PhoneNumberEditTextFragment) getInputFieldFragment();
                editTextFragment.phoneEditText.setText("");
                editTextFragment.phoneEditText.requestFocus();
                AppUtils.toggleKeyboard(editTextFragment.getActivity());
            }

        } catch (NullPointerException nullPointerException) {
            FirebaseCrashlytics
                    .getInstance()
                    .setCustomKey("ABEnterPhoneNumberActivity", "setFocusToPhoneNumberInput");
            FirebaseCrashlytics
                    .getInstance()
                    .recordException(nullPointerException);
        }
    }

    @Override
    public void onSessionCleared() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 is the credential hint: RESULT_OK submits the picked number, result
        // code 1001 falls back to manual entry, and any other request code logs and also falls
        // back to manual entry.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                try {
                    String credentialPhoneNumber = credential.getId();
                    // Drops the country code prefix. "+919876543210" and "919876543210" both
                    // become "9876543210", while "9123456789" stays. A null
                    // credential or id is caught below.
                    phoneNumber = credentialPhoneNumber.startsWith("+91") ? credentialPhoneNumber.substring(3) :
                            credentialPhoneNumber.startsWith("91") && credentialPhoneNumber.length() > 10 ? credentialPhoneNumber.substring(2) : credentialPhoneNumber;
                    // Passes true so the analytics event records GOOGLE_KIT as the input mode.
                    submitPhoneNumber(true);
                } catch (NullPointerException nullPointerException) {
                    FirebaseCrashlytics
                            .getInstance()
                            .setCustomKey("ABEnterPhoneNumberActivity", "onActivityResult");
                    FirebaseCrashlytics
                            .getInstance()
                            .recordException(nullPointerException);
                }
            } else if (resultCode == 1001) {
                focusPhoneNumberInput();
            }
        } else {
            Log.e("TAG-res", "Hint Read: NOT OK");
            focusPhoneNumberInput();
        }
    }

    @Override
    public void onBackPressed() {
        // Two presses are needed to leave: the first only shows a toast and schedules
        // EnterPhoneNumberResetRunnable after AppConfig.shortTimeoutMs.
        if (backPressedOnce) {
            super.onBackPressed();
            return;
        }
        backPressedOnce = true;
        AppUtils.showShortGreyToast(ABEnterPhoneNumberActivity.this, ABEnterPhoneNumberActivity.this.getString(com.o1.dash101.R.string.text_backpress_exit));
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new EnterPhoneNumberResetRunnable(this), AppConfig.shortTimeoutMs.longValue());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The launching intent must carry extras; both boolean keys read as false when missing.
        Bundle extrasStroke = getIntent().getExtras();

        this.isReseller = extrasStroke.getBoolean("com.ABEnterPhoneNumberActivity.Is_Reseller_ExtraKey");
        this.promptForState = extrasStroke.getBoolean("com.ABEnterPhoneNumberActivity.PROMPT_FOR_STATE");

        this.forwardButton.setTypeface(null, Typeface.BOLD);
        if (isReseller) {
            this.enterPasswordButton.setVisibility(View.VISIBLE);
            this.additionalOptionButton.setVisibility(View.INVISIBLE);
        } else {
            this.additionalOptionButton.setVisibility(View.VISIBLE);
        }
        // Runs after the branch above, so the password button ends up invisible for both kinds of
        // user.
        this.enterPasswordButton.setVisibility(View.INVISIBLE);


        forwardButton.setOnClickListener(new PhoneNumberClickListener(this));
        String agreeTnCText = getResources().getString(com.o1.dash101.R.string.agree_tnc_and_pp);
        String termsText = getResources().getString(com.o1.dash101.R.string.terms);
        String ppText = getResources().getString(com.o1.dash101.R.string.privacy_policy);
        // Both link texts must appear in the agreement string; indexOf gives -1 otherwise and
        // setSpan would reject the range. The lookup uses the trimmed text but the span uses the
        // untrimmed length, so if the terms text starts at 11 and is 5 characters long, the span
        // covers 11 to 16.
        int termsIndex = agreeTnCText.indexOf(termsText.trim());
        int ppIndex = agreeTnCText.indexOf(ppText.trim());

        SpannableString spannableString = new SpannableString(agreeTnCText);
        spannableString.setSpan(new WebLinkClickableSpan(this), termsIndex, termsIndex + termsText.length(), 0);
        spannableString.setSpan(new PhoneNumberLinkSpan(this), ppIndex, ppIndex + ppText.length(), 0);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(com.o1.dash101.R.color.warm_grey_3)), termsIndex, termsIndex + termsText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(com.o1.dash101.R.color.warm_grey_3)), ppIndex, ppIndex + ppText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A highlight colour of 0 is fully transparent, so tapping a link shows no highlight box.
        termsTextView.setHighlightColor(0);
        termsTextView.setText(spannableString);
        termsTextView.setClickable(true);
        // Without LinkMovementMethod the clickable spans would not receive taps.
        termsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // Sends the first page view; later returns from the background go through the same method.
        onReturnFromBackground();

        ShopUtilsKt.setDash101OnboardingFlow(this, false);
        // An empty pending flow means ABNewLauncherActivity's business-name branch passes
        // SHOULD_LAND_QUESIONARY as false.
        AppPreferences.getInstance(this).putString("AB_ENTER_DASH101_ONBOARDING_PENDING_FLOW", "");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isReseller)
            AppUtils.hideKeyboard(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, which happens when the dialog is cancelled, is handled as a
        // denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

        } else {
            try {
                analytics.trackEvent("AB_SMS_PERMISSION_DENIED", analytics.buildProperties(new HashMap<String, Object>()), false);
            } catch (Exception exception) {
                AnalyticsErrorReporter.reportException(exception);
            }
        }
        // The OTP is requested after either answer; denial only adds an analytics event.
        retryCount = 0;
        requestOtp();
    }

    @Override
    public void onStart() {
        super.onStart();
        // For resellers the phone field gets focus and the keyboard on every start; a
        // NullPointerException while the fragment or view is missing is ignored.
        try {
            if (isReseller) {
                PhoneNumberEditTextFragment editTextFragment = (PhoneNumberEditTextFragment) getInputFieldFragment();
                editTextFragment.phoneEditText.requestFocus();
                AppUtils.toggleKeyboard(editTextFragment.getActivity());
            }

        } catch (NullPointerException nullPointerException) {
        }
    }

    @Override
    public void onReturnFromBackground() {
        if (!isEventTracked) {
            try {
                if (isReseller) {
                    pageName = "ONBOARDING_ENTER_PHONENUMBER_SUPPLY";
                    isEventTracked = true;
                } else {
                    pageName = "ONBOARDING_ENTER_PHONENUMBER";
                    isEventTracked = true;
                }
                pendingParams = new HashMap<>();
                // Sends the silent-OTP bucket with the page view, using the same flag checked in
                // requestOtp.
                pendingParams.put("SILENT_OTP",
                        AppUtils.isSilentOtpFlowEnabled(ABEnterPhoneNumberActivity.this)? "VARIANT_A": "CG");
                // The label left by the previous screen goes with this page view, then this page
                // becomes the action and the label is cleared for the next screen.
                analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
                AnalyticsErrorReporter.action = pageName;
                AnalyticsErrorReporter.label = null;
            } catch (Exception error_exception) {
                AnalyticsErrorReporter.reportException(error_exception);
            }
        }

    }

}
