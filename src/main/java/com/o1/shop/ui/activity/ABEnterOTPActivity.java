/*
 * Runs the OTP step of seller onboarding. It reads the phone number, temporary token and flags
 * from the launching intent, shows the OTP entry screen, and asks the server to confirm the code
 * once it has four characters, whether the code was typed, read from SMS or prefilled. When
 * confirmation succeeds, it builds a signup model from the response, resets and saves the session,
 * and uploads any profile attributes and language that were stored earlier in preferences. It then
 * calls the signup success handler, or shows the banned-store dialog instead. Failed confirm,
 * resend and profile-upload calls retry themselves and share one attemptCount, which onOtpChanged
 * resets whenever the code changes. The SMS reader is created in onResume, and its receiver is
 * unregistered in onPause and onDestroy.
 */
package com.o1.shop.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.o1.dash101.R;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;
import com.ixneto.UserProfileAttributes;
import com.ixneto.UserVideoLanguage;
import com.ixneto.abtesting.ABOTPConfirmationResponseModel;
import com.ixneto.signup.SignUpResponseModel;

import app.api.callbacks.ABOTPConfirmationResponseCallback;
import app.api.callbacks.AbOtpConfirmationCallback;
import app.api.callbacks.ApiError;
import app.api.callbacks.UserProfileDetailsCallback;
import app.api.callbacks.LastVideoLanguageCallback;
import app.callbacks.SellerMarker;
import app.store.ui.OtpEntryFragment;
import app.ui.listeners.BackPressedClickListener;
import app.ui.listeners.OnboardingInputActivity;
import app.ui.listeners.OtpDetectionTimeoutRunnable;
import app.ui.listeners.OtpEnteredListener;
import app.ui.listeners.OtpPasswordLinkSpan;
import app.ui.listeners.OtpResponseCallback;
import app.util.AnalyticsErrorReporter;
import app.util.AppNavigation;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.EventTracker;
import app.util.FeedUtils;
import app.util.SmsCodeReader;
import app.util.VideoLanguageCallback;
import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class ABEnterOTPActivity extends OnboardingInputActivity {
  /**
   * Stays null until onResume creates it, and only when no prefilled OTP exists; the lifecycle
   * methods check it for null before using it.
   */
  public SmsCodeReader smsReceiverHelper;
  /**
   * Holds the last code passed to onOtpChanged, so a repeated notification with the same
   * characters (compared case-insensitively) is ignored. confirmOtp sends this value.
   */
  public String otpInput = "";
  /**
   * Replaced from the intent in onCreate and sent with both the confirm request and the resend
   * request.
   */
  public String tempAuthToken = "";
  /**
   * Starts false and is only read here, as the flag passed to the OTP-submitted tracking calls.
   */
  public boolean isSellerOtpFlow = false;
  public boolean isReseller;
  public boolean canAllowPassword;
  public String userPhoneNumber;
  public String stdCode;
  public static final int REQUEST_CODE = 0;
  public SellerMarker progressDialogHelper;
  /**
   * One retry counter shared by confirmOtp, resendOtp and the profile upload: each failure adds
   * one, and a failure that brings it to 3 or more ends that retry loop. Only onOtpChanged resets
   * it to 0. Example: two failed confirms leave it at 2, so a later failed resend reaches 3 and
   * stops without retrying.
   */
  public int attemptCount = 0;
  /**
   * Optional code from the intent; when it is non-empty, onResume types it into the entry fragment
   * instead of starting SMS retrieval.
   */
  public String prefilledOtp;

  /**
   * Puts each value under the same key onCreate reads back; didPromptForState becomes isNewUser
   * there. The OTP extra is added only for a non-null, non-empty code, so otherwise onCreate reads
   * null for it.
   */
  public static Intent createIntent(
      final Context context,
      final boolean isReseller,
      final boolean didPromptForState,
      final boolean allowPassword,
      final String stdCode,
      final String phoneNumber,
      final String tempAuthToken,
      final String prefilledOtp) {

    final Intent intent = new Intent(context, ABEnterOTPActivity.class);
    intent.putExtra("com.ABEnterOTPActivity.Is_Reseller_ExtraKey", isReseller);
    intent.putExtra("com.ABEnterOTPActivity.DID_PROMPT_FOR_STATE", didPromptForState);
    intent.putExtra("com.ABEnterOTPActivity.Can_Allow_Password_ExtraKey", allowPassword);
    intent.putExtra("com.ABEnterOTPActivity.User_Phone_Number_STD_Code", stdCode);
    intent.putExtra("com.ABEnterOTPActivity.User_Phone_Number_ExtraKey", phoneNumber);
    intent.putExtra("com.ABEnterOTPActivity.Temp_Auth_Token_ExtraKey", tempAuthToken);

    if (prefilledOtp != null && !prefilledOtp.isEmpty()) {
      intent.putExtra("com.ABEnterOTPActivity.OTP", prefilledOtp);
    }

    return intent;
  }

  @Override
  public void initPresenter() {
    currentScreen = "com.onboarding.janedoe.enter_otp";
  }

  @Override
  public void handleResponse(final ApiError error) {
    // API errors end up as text in the OTP fragment's error view, through showErrorMessage.
    showErrorMessage(FeedUtils.extractMessage(error));
  }

  @Override
  public void setupListeners() {
    // Does nothing until the activity has resumed. For a new user it sends WEBSTORE_SIGNUP, with
    // NEW_USER in its properties, to three platforms, and then it finishes the signup flow for new
    // and existing users alike.
    if (isResumed) {
      if (isNewUser) {
        final HashMap<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("NEW_USER", isNewUser);
        if (AppAnalyticsManager.instance == null) {
          Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
        }
        final AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
        final AnalyticsEvent signupEvent = new AnalyticsEvent("WEBSTORE_SIGNUP");
        signupEvent.eventProperties = eventProperties;
        signupEvent.forPlatforms(
                Platform.CLEVER_TAP,
                Platform.FIREBASE,
                Platform.FACEBOOK);
        analyticsManager.trackEvent(signupEvent);
      }

      AppNavigation.finishSignupFlow(this, isNewUser, true);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    // The progress overlay is shown at creation, and a runnable holding this activity is posted to
    // this thread's handler to run 6000 ms (6 s) later.
    setProgressVisible(true);
    new Handler().postDelayed(new OtpDetectionTimeoutRunnable(ABEnterOTPActivity.this), 6000L);

    //get intent parameters
    final Bundle enterOTPActivity = getIntent().getExtras();
    // Each key matches the one createIntent writes; a missing boolean reads as false and a missing
    // string as null.
    isReseller = enterOTPActivity.getBoolean("com.ABEnterOTPActivity.Is_Reseller_ExtraKey");
    isNewUser = enterOTPActivity.getBoolean("com.ABEnterOTPActivity.DID_PROMPT_FOR_STATE");
    canAllowPassword = enterOTPActivity.getBoolean("com.ABEnterOTPActivity.Can_Allow_Password_ExtraKey");
    userPhoneNumber = enterOTPActivity.getString("com.ABEnterOTPActivity.User_Phone_Number_ExtraKey");
    stdCode = enterOTPActivity.getString("com.ABEnterOTPActivity.User_Phone_Number_STD_Code");
    tempAuthToken = enterOTPActivity.getString("com.ABEnterOTPActivity.Temp_Auth_Token_ExtraKey");
    prefilledOtp = enterOTPActivity.getString("com.ABEnterOTPActivity.OTP");

    //configure action buttons
    if (forwardButton.getVisibility() != View.GONE) {
      forwardButton.setVisibility(View.GONE);
    }
    // INVISIBLE rather than GONE keeps the button's space in the layout when passwords are not
    // allowed.
    if (canAllowPassword) {
      enterPasswordButton.setVisibility(View.VISIBLE);
    } else {
      enterPasswordButton.setVisibility(View.INVISIBLE);
    }
    termsTextView.setVisibility(View.INVISIBLE);
    additionalOptionButton.setVisibility(View.GONE);

    titleTextView.setText(getResources().getString(R.string.enter_otp));
    titleTextView.setTextSize(30.0F);
    // The otp_number format string is filled with the STD code first and the phone number second.
    subTitleTextView.setText(String.format(getResources().getString(R.string.otp_number), stdCode, userPhoneNumber));

    // The whole password label becomes one clickable span. LinkMovementMethod is what passes taps
    // through to the span, and highlight color 0 removes the tap highlight.
    if (canAllowPassword) {
      final String enterPassword = getResources().getString(R.string.abEnterPassword);
      SpannableString ss = new SpannableString(enterPassword);
      OtpPasswordLinkSpan clickableSpan = new OtpPasswordLinkSpan(this);
      ss.setSpan(clickableSpan, 0, enterPassword.length(), 0);
      ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.warm_grey_3)), 0, enterPassword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      enterPasswordButton.setHighlightColor(0);
      enterPasswordButton.setText(ss);
      enterPasswordButton.setClickable(true);
      enterPasswordButton.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // The page view is logged on first creation too, not only on return from background.
    onReturnFromBackground();

    // Glide loads the raw animation resource into otpGifView through a drawable target.
    final DrawableImageViewTarget gifImage = new DrawableImageViewTarget(otpGifView);
    Glide.with(this)
            .load(R.raw.otp_animation)
            .into(gifImage);
    otpGifView.setVisibility(View.VISIBLE);
    editPhoneNumberView.setVisibility(View.VISIBLE);
    editPhoneNumberView.setOnClickListener(new BackPressedClickListener(this));
  }

  @Override
  public void onOtpChanged(String otp) {
    // Repeats of the current code are ignored. A new code resets attemptCount to 0; exactly 4
    // characters start confirmOtp, and any other length shows the invalid-OTP message. Example:
    // "12" and then "123" each show the message, and "1234" starts confirmation.
    if (!otp.equalsIgnoreCase(ABEnterOTPActivity.this.otpInput)) {
      ABEnterOTPActivity.this.otpInput = otp;
      attemptCount = 0;
      final boolean isComplete = otp.length() == 4;
      if (isComplete) {
        confirmOtp();
      } else {
        final String errorMessage = getResources().getString(R.string.abInvalidOTPMessage);
        showErrorMessage(errorMessage);
      }
    }
  }

  @Override
  public void onSessionCleared() {
    finish();
  }

  public final void confirmOtp() {
    // Sends the device's ANDROID_ID, the temp token, the current otpInput and the stored referral
    // code, which is an empty string when none is saved.
    setVerifyingState(true);
    String referralCode = AppPreferences.getInstance(ABEnterOTPActivity.this)
            .preferences.getString("AB_ONBOARDING_REFERRAL_CODE", "");
    String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    Log.e("OTP call referral code:", referralCode);
    AppClient.getApiClient().abConfirmSellerOTP(deviceId, tempAuthToken, this.otpInput, referralCode)
            .enqueue(
                    new AbOtpConfirmationCallback(
                            new AppClient.ApiCallback() {
                              @Override
                              public void onSuccess(Object response) {
                                ABOTPConfirmationResponseModel responseModel = (ABOTPConfirmationResponseModel) response;
                                final EventTracker eventTracker = new EventTracker(ABEnterOTPActivity.this);
                                eventTracker.trackOtpSubmitted(isSellerOtpFlow, true);

                                Log.d("confirmOTPForSeller", "OTP confirm received");
                                ABEnterOTPActivity.this.setVerifyingState(false);
                                // The server's new-seller flag replaces the value from the intent,
                                // so later setupListeners calls use the response.
                                ABEnterOTPActivity.this.isNewUser = responseModel.isNewSeller();
                                AppPreferences.getInstance(ABEnterOTPActivity.this).preferences.edit()
                                        .putBoolean("IS_PLAY_WEL_COME_AUDIO", responseModel.isPlayAudio()).apply();
                                // saveOtpConfirmation runs here and again, before
                                // handleSignUpSuccess, when the store is not banned.
                                saveOtpConfirmation(responseModel, isReseller);

                                // profile attributes chosen before signup are stored as JSON
                                String profileAttributesJson = AppPreferences.getInstance(ABEnterOTPActivity.this)
                                        .preferences.getString("PROFILE_ATTRIBUTES", "");
                                UserProfileAttributes userProfileAttributes;
                                // Profile attributes are uploaded only when the stored JSON is
                                // non-empty. The stored language is passed only when it is
                                // non-empty; otherwise null is passed and the locale and
                                // video-language calls are skipped.
                                if (profileAttributesJson != null && !profileAttributesJson.isEmpty()) {
                                  userProfileAttributes = new Gson().fromJson(profileAttributesJson, UserProfileAttributes.class);
                                } else {
                                  userProfileAttributes = null;
                                }
                                if (userProfileAttributes != null) {
                                  String nameList = AppPreferences.getInstance(ABEnterOTPActivity.this).preferences.getString("SELECTED_LANGUAGE", "");
                                  if (nameList != null && !nameList.isEmpty()) {
                                    saveUserPreferencesAndTrack(userProfileAttributes, nameList);
                                  } else {
                                    saveUserPreferencesAndTrack(userProfileAttributes, null);
                                  }
                                }

                                // Fields the OTP response does not carry are filled with empty
                                // strings, an empty list and guestUser false before the model is
                                // saved.
                                SignUpResponseModel signUpResponseModel = new SignUpResponseModel();
                                signUpResponseModel.setAuthToken(responseModel.getAuthToken());
                                signUpResponseModel.setUserId(responseModel.getUserId());
                                signUpResponseModel.setStoreId(responseModel.getStoreId());
                                signUpResponseModel.setCustomDomainUrl("");
                                signUpResponseModel.setFavoriteStoreList(new ArrayList<>());
                                signUpResponseModel.setGuestUser(false);
                                signUpResponseModel.setStoreBanned(responseModel.getStoreBanned());
                                signUpResponseModel.setUserPasswordHash("");
                                signUpResponseModel.setUserPhone(userPhoneNumber);
                                signUpResponseModel.setUserEmail("");
                                signUpResponseModel.setStatus("");
                                signUpResponseModel.setStoreHandle("");
                                signUpResponseModel.setSellerABKeys("");
                                signUpResponseModel.setLocaleCode(responseModel.getLocaleCode());
                                signUpResponseModel.setDomain(responseModel.getDomain());

                                // Old session data is reset before the new session is saved. This
                                // also happens for a banned store, which then gets no saved
                                // session.
                                AppUtils.resetSessionData(ABEnterOTPActivity.this);
                                if (!signUpResponseModel.isStoreBanned()) {
                                  saveUserSession(signUpResponseModel);
                                  saveOtpConfirmation(responseModel, isReseller);
                                  handleSignUpSuccess(signUpResponseModel);
                                } else {
                                  showStoreBannedDialog();
                                }

                                // Stored profile data is cleared in both branches. By now the
                                // upload above already holds its parsed attributes object, which
                                // its own retries reuse.
                                AppUtils.clearProfileData(ABEnterOTPActivity.this);
                              }

                              @Override
                              public void onError(ApiError error) {
                                // Each failure counts and is tracked as an unsuccessful
                                // submission. The request is re-sent until attemptCount reaches 3;
                                // then the overlay is hidden and the server message is shown.
                                // Example: starting from 0, errors take the count to 1 (retry), 2
                                // (retry) and 3 (stop), so three requests in all.
                                attemptCount++;
                                final EventTracker eventTracker = new EventTracker(ABEnterOTPActivity.this);
                                eventTracker.trackOtpSubmitted(isSellerOtpFlow, false);

                                if (attemptCount >= 3) {
                                  Log.d("confirmOTPForSeller", "OTP confirm received");
                                  ABEnterOTPActivity.this.setVerifyingState(false);
                                  showErrorMessage(FeedUtils.extractMessage(error));
                                  return;
                                }
                                // The retry reads otpInput again, so a code changed in the
                                // meantime is the one sent.
                                confirmOtp();
                              }
                            }));
  }

  public final void setVerifyingState(boolean isLoading) {
    // Every call shows the progress bar, hides the error image and sets the message, even when
    // hiding; only progressLayout's visibility depends on isLoading.
    progressBar.setVisibility(View.VISIBLE);
    errorImageView.setVisibility(View.GONE);
    progressMessageView.setText("Verifying OTP\u2026");
    int visibility = isLoading ? View.VISIBLE : View.GONE;
    progressLayout.setVisibility(visibility);
  }

  public final void setProgressVisible(boolean visible) {
    int visibility = visible ? View.VISIBLE : View.GONE;
    progressLayout.setVisibility(visibility);
  }


  public final void resendOtp() {
    // Returns at once if the activity is finishing, so pending resend retries stop once it is
    // closing.
    if (ABEnterOTPActivity.this.isFinishing()) {
      return;
    }

    // The storeBannedDialog shown here is dismissed on success, or on the failure that ends the
    // retries.
    storeBannedDialog.show();
    AppClient.getApiClient()
            .abResendOtpForSeller(tempAuthToken).enqueue(
            new ABOTPConfirmationResponseCallback(
                    new AppClient.ApiCallback() {
                      @Override
                      public void onSuccess(Object response) {
                        ABOTPConfirmationResponseModel resendOTPSuccessModel = (ABOTPConfirmationResponseModel) response;
                        if (storeBannedDialog != null) {
                          if (storeBannedDialog.isShowing()) {
                            storeBannedDialog.dismiss();
                          }
                        }
                        ((OtpEntryFragment) getInputFieldFragment())
                                .startResendTimer();
                        AppUtils.showAbToast(ABEnterOTPActivity.this, getResources().getString(R.string.ab_textMsgSentWithOTP));
                      }

                      @Override
                      public void onError(ApiError error) {
                        // Shares attemptCount with confirmation, so earlier confirm failures leave
                        // fewer resend retries.
                        attemptCount++;
                        if (attemptCount >= 3) {
                          if (storeBannedDialog != null) {
                            if (storeBannedDialog.isShowing()) {
                              storeBannedDialog.dismiss();
                            }
                          }
                          showErrorMessage(FeedUtils.extractMessage(error));
                        } else {
                          resendOtp();
                        }
                      }
                    }));
  }

  /**
   * Sends a signup event chosen by gender and uploads the attributes for the saved user. When a
   * language string is given, it also maps that string to a locale code and sends both the locale
   * and the raw language string to the server.
   */
  public void saveUserPreferencesAndTrack(UserProfileAttributes userProfileAttributes, String nameList) {
    final Platform fb = Platform.FACEBOOK;
    final Platform fb2 = Platform.FIREBASE;

    final String gender = userProfileAttributes.getUserProfileGender();

    if (AppAnalyticsManager.instance == null) {
      Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
    }
    AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
    // The gender is lowercased with the default locale. "male" sends MALE_SIGNUP to FIREBASE and
    // FACEBOOK. "female" sends FEMALE_SIGNUP to FIREBASE and a separate event to FACEBOOK. Any
    // other value sends OTHERS_SIGNUP to both.
    switch (gender.toLowerCase(Locale.getDefault())) {
      case "male": {
        AnalyticsEvent maleSignupEvent = new AnalyticsEvent("MALE_SIGNUP");
        maleSignupEvent.forPlatforms(fb2, fb);
        analyticsManager.trackEvent(maleSignupEvent);
        break;
      }
      case "female": {
        AnalyticsEvent femaleSignupEvent = new AnalyticsEvent("FEMALE_SIGNUP");
        femaleSignupEvent.forPlatforms(fb2);
        analyticsManager.trackEvent(femaleSignupEvent);
        // female signups are also forwarded to Facebook as an add-payment-info event
        AnalyticsEvent paymentInfoEvent = new AnalyticsEvent("fb_mobile_add_payment_info");
        paymentInfoEvent.forPlatforms(fb);
        analyticsManager.trackEvent(paymentInfoEvent);
        break;
      }
      default: {
        AnalyticsEvent othersSignupEvent = new AnalyticsEvent("OTHERS_SIGNUP");
        othersSignupEvent.forPlatforms(fb2, fb);
        analyticsManager.trackEvent(othersSignupEvent);
      }
    }

    final long userId = AppUtils.getUserId(this);
    final String authToken = AppUtils.getAuthToken(this);
    AppClient.getApiClient()
            .sendUserProfileDetailsToServer(userProfileAttributes, userId, authToken)
            .enqueue(
                    new UserProfileDetailsCallback(
                            new AppClient.ApiCallback() {
                              @Override
                              public void onSuccess(Object object) {
                                SuccessResponse response = (SuccessResponse) object;
                                // The gender is saved in lowercase only after the server accepts
                                // the attributes.
                                AppUtils.saveGender(ABEnterOTPActivity.this, gender.toLowerCase());
                                Log.d("ATTRIBUTE SUCCESS", "USER ATTRIBUTES SENT SUCCESSFULLY");
                              }

                              @Override
                              public void onError(ApiError error) {
                                // A retry re-runs this whole method, so the gender event and the
                                // locale and video-language calls are repeated along with the
                                // upload. Retries stop once attemptCount reaches 3.
                                attemptCount++;
                                if (attemptCount >= 3) {
                                  Log.d("ATTRIBUTE FAILURE", "USER ATTRIBUTES ERROR OCCURRED", error.cause);
                                } else {
                                  saveUserPreferencesAndTrack(userProfileAttributes, nameList);
                                }
                              }
                            }));

    if (nameList != null) {
      // Each of eight fixed language-name strings selects its own locale code; any other value
      // keeps en_IN.
      String localeCode = "en_IN";
      switch (nameList) {
        case "\u0939\u093f\u0902\u0926\u0940":
          localeCode = "hi_IN";
          break;
        case "\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0":
          localeCode = "gu_IN";
          break;
        case "\u09ac\u09be\u0982\u09b2\u09be":
          localeCode = "bn_IN";
          break;
        case "\u0c24\u0c46\u0c32\u0c41\u0c17\u0c41":
          localeCode = "te_IN";
          break;
        case "\u0c95\u0ca8\u0ccd\u0ca8\u0ca1":
          localeCode = "kn_IN";
          break;
        case "\u0ba4\u0bae\u0bbf\u0bb4\u0bcd":
          localeCode = "ta_IN";
          break;
        case "\u0d2e\u0d32\u0d2f\u0d3e\u0d33\u0d02":
          localeCode = "ml_IN";
          break;
        case "\u092e\u0930\u093e\u0920\u0940":
          localeCode = "mr_IN";
          break;
      }

      // The locale code is stored locally before it is sent for the user, with OtpResponseCallback
      // handling the reply.
      AppPreferences.getInstance(this).putString("chosenLanguageLocaleCode", localeCode);
      AppClient.putLocaleCodeForUser(localeCode, AppUtils.getUserId(this), new OtpResponseCallback(this));

      UserVideoLanguage userVideoLanguage = new UserVideoLanguage();
      // The video-language request carries the raw selected string, not the locale code.
      userVideoLanguage.setUserVideoLanguage(nameList);

      long storeId = AppUtils.getStoreId(this);
      String authToken2 = AppUtils.getAuthToken(this);
      VideoLanguageCallback videoLanguageCallback = new VideoLanguageCallback();
      AppClient.getApiClient().fetchLastVideoLanguage(storeId, authToken2, userVideoLanguage).enqueue(new LastVideoLanguageCallback(videoLanguageCallback));
    }
  }

  public final void showErrorMessage(String errorMessage) {
    // The message is dropped silently if looking up the fragment throws a NullPointerException.
    try {
      ((OtpEntryFragment) getInputFieldFragment()).showError(errorMessage);
    } catch (NullPointerException e) {
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // A prefilled OTP takes precedence over SMS retrieval, and no SMS listener is set up in that
    // case. Typing it into the field and calling updateDigits sends it through the normal
    // confirmation path.
    if (prefilledOtp != null && !prefilledOtp.isEmpty()) {
      final String prefilledOtp = this.prefilledOtp;
      try {
        OtpEntryFragment otpEntryFragment = (OtpEntryFragment) getInputFieldFragment();
        otpEntryFragment.otpInput.setText(prefilledOtp);
        otpEntryFragment.updateDigits(prefilledOtp);
      } catch (NullPointerException e) {
      }
    } else if (smsReceiverHelper != null) {
      // An existing reader is started again only if it was started before and is not registered,
      // which is the state onPause leaves it in.
      if (!smsReceiverHelper.isRegistered && smsReceiverHelper.isStarted) {
        smsReceiverHelper.startListening();
      }
    } else {
      // On the first resume without a prefilled code, this creates the reader, attaches a listener
      // bound to this activity, and requests SMS retrieval.
      smsReceiverHelper = new SmsCodeReader(this);
      smsReceiverHelper.listener = new OtpEnteredListener(ABEnterOTPActivity.this);
      smsReceiverHelper.requestSmsRetrieval();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Unregisters the receiver and clears isRegistered so that onResume can register it again. An
    // IllegalArgumentException from unregistering is ignored.
    if (smsReceiverHelper != null) {
      try {
        BroadcastReceiver smsReceiver = smsReceiverHelper.smsReceiver;
        if (smsReceiver != null) {
          smsReceiverHelper.unregisterReceiver(smsReceiver);
          smsReceiverHelper.isRegistered = false;
        }
      } catch (IllegalArgumentException e) {
        // receiver was not registered
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Does the same receiver cleanup as onPause, also tolerating a receiver that is not
    // registered.
    if (smsReceiverHelper != null) {
      try {
        BroadcastReceiver smsReceiver = smsReceiverHelper.smsReceiver;
        if (smsReceiver != null) {
          smsReceiverHelper.unregisterReceiver(smsReceiver);
          smsReceiverHelper.isRegistered = false;
        }
      } catch (IllegalArgumentException e) {
        // receiver was not registered
      }
    }
  }

  @Override
  public void onReturnFromBackground() {
    try {
      // Logs a page view with empty params and the pending label, then sets this page as the
      // reporter's action and clears the label so it is used only once. Any exception is reported,
      // not thrown.
      pageName = "ONBOARDING_ENTER_OTP";
      pendingParams = new HashMap<>();

      analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
      AnalyticsErrorReporter.action = pageName;
      AnalyticsErrorReporter.label = null;
    } catch (Exception e) {
      AnalyticsErrorReporter.reportException(e);
    }
  }
}
