/*
 * Runs the password alternative in onboarding. It reads the phone number from the intent and
 * reuses the shared input layout, with the subtitle and password link hidden. The forward button
 * and a switch-to-OTP option are wired to listener classes bound to this activity. Every typed
 * password is copied into enteredPassword. API errors appear in the password fragment's error
 * text, and setupListeners finishes signup the same way as the OTP screen.
 */
package com.o1.shop.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.o1.dash101.R;

import app.api.callbacks.ApiError;
import app.store.ui.PasswordInputFragment;
import app.ui.listeners.ABEnterPasswordClickListener;
import app.ui.listeners.EnterPasswordClickListener;
import app.ui.listeners.OnboardingInputActivity;
import app.util.AnalyticsErrorReporter;
import app.util.AppNavigation;
import app.util.FeedUtils;
import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;

import java.util.HashMap;

public class ABEnterPasswordActivity extends OnboardingInputActivity {
  public String userPhoneNumber;
  public String enteredPassword = "";

  @Override
  public void initPresenter() {
    currentScreen = "com.onboarding.janedoe.enter_password";
  }

  @Override
  public void handleResponse(final ApiError error) {
    String errorMessage = FeedUtils.extractMessage(error);
    // The message is dropped silently if the fragment lookup throws a NullPointerException.
    try {
      ((PasswordInputFragment) getInputFieldFragment()).errorText.setText(errorMessage);
    } catch (NullPointerException e) {
    }
  }

  @Override
  public void setupListeners() {
    // Does nothing until the activity has resumed. For a new user it sends WEBSTORE_SIGNUP with
    // NEW_USER, then finishes the signup flow whether or not the user is new.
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
  public void onSessionCleared() {
    finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    final Bundle enterPasswordActivityBundle = getIntent().getExtras();
    // Uses this activity's own phone-number key, not the key the OTP screen reads.
    userPhoneNumber = enterPasswordActivityBundle.getString("com.ABEnterPasswordActivity.User_Phone_Number_ExtraKey");

    //configure action buttons
    enterPasswordButton.setVisibility(View.INVISIBLE);
    termsTextView.setVisibility(View.INVISIBLE);

    titleTextView.setText(getResources().getString(R.string.abEnterPassword));
    subTitleTextView.setVisibility(View.GONE);

    // Here the forward button is the submit action, so it stays visible and gets the
    // EnterPasswordClickListener.
    forwardButton.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
    forwardButton.setText(getResources().getString(R.string.enter_valid_password));
    additionalOptionButton.setTextColor(getResources().getColor(R.color.bright_blue));
    additionalOptionButton.setText(R.string.abLoginUsngOTP);
    additionalOptionButton.setOnClickListener(new ABEnterPasswordClickListener(ABEnterPasswordActivity.this));
    forwardButton.setOnClickListener(new EnterPasswordClickListener(this));

    onReturnFromBackground();
    Toast.makeText(ABEnterPasswordActivity.this, "sa", Toast.LENGTH_LONG);
  }

  @Override
  public void onReturnFromBackground() {
    try {
      pageName = "ONBOARDING_ENTER_PASSWORD";
      pendingParams = new HashMap<>();

      // Logs the page view with the pending label, then sets this page as the reporter's action
      // and clears the label; exceptions are reported.
      analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
      AnalyticsErrorReporter.action = pageName;
      AnalyticsErrorReporter.label = null;
    } catch (Exception e) {
      AnalyticsErrorReporter.reportException(e);
    }
  }

  @Override
  public void onPasswordChanged(String userPassword) {
    // Runs the base handling first, then keeps the latest value in enteredPassword.
    super.onPasswordChanged(userPassword);
    enteredPassword = userPassword;
  }
}
