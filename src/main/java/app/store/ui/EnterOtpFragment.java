/*
 * Resets a password with a one-time code sent by SMS. The verify button checks that the code and a
 * new password are present, then sends both, plus the phone number from the arguments, to the
 * change-password API. An SMS broadcast receiver built in onCreateView fills the code field from
 * matching incoming messages. It is registered only once the receive-SMS permission is held: in
 * onResume when the permission was already present, or in onPermissionResult on a grant. onPause
 * unregisters it.
 */
package app.store.ui;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.o1.dash101.R;
import com.melvevia.client.AppClient;
import com.ixneto.ChangePasswordModel;
import com.ixneto.SuccessResponse;

import app.api.callbacks.ApiError;
import app.api.callbacks.SuccessAndCacheRefreshCallback;
import app.util.AnalyticsErrorReporter;
import app.util.AppUtils;
import app.util.FeedUtils;
import app.analytics.UxCamTracker;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class EnterOtpFragment extends PermissionFragment {
  public EditText newPasswordEditText;
  public BroadcastReceiver smsReceiver;
  public IntentFilter smsIntentFilter;
  public EditText otpEditText;
  public TextView autoDetectWaitingText;
  /**
   * Set as soon as the permission is known to be held, before the receiver is actually registered;
   * onResume, onPermissionResult and unregisterSmsReceiver read it to decide whether to touch the
   * receiver.
   */
  public boolean receiverRegistered = false;
  /**
   * Static, so it holds the spinner of the most recently created view and is shared by all
   * instances.
   */
  public static ProgressBar progressBar;
  public TextInputLayout newPasswordLayout;
  /**
   * True once an SMS from the expected sender filled the code field; the next error response
   * clears it, unregisters the receiver and shows the auto-detect message instead of the server's
   * message.
   */
  public boolean autoDetectFailed = false;
  public Button verifyButton;
  public TextView resendOtpTextView;
  public ImageView closeButton;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(
    final LayoutInflater inflater,
    final ViewGroup container,
    final Bundle savedInstanceState
  ) {
    final View rootView = inflater.inflate(R.layout.fragment_enter_otp, container, false);
    resendOtpTextView = rootView.findViewById(R.id.resend_otp_textview);
    resendOtpTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        resendOtpTextView.setVisibility(View.GONE);
      }
    });
    progressBar = rootView.findViewById(R.id.google_progress);
    TextInputLayout otpLayout = rootView.findViewById(R.id.til1);
    newPasswordLayout = rootView.findViewById(R.id.til2);
    closeButton = rootView.findViewById(R.id.closeActivityButton);
    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getHostActivity().finish();
      }
    });
    autoDetectWaitingText = rootView.findViewById(R.id.autodetectWaitingText);
    otpEditText = rootView.findViewById(R.id.currentOTPCode);
    newPasswordEditText = rootView.findViewById(R.id.newPassword);
    verifyButton = rootView.findViewById(R.id.verifyNewPasswordButton);
    // Keeps the code and password fields hidden in session recordings.
    UxCamTracker.occludeSensitiveViews(otpEditText, newPasswordEditText);
    verifyButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Both checks always run, so an empty code and a short password can be reported in the
        // same tap.
        boolean validated = true;
        if(getTrimmedText(newPasswordEditText).equalsIgnoreCase("") || getTrimmedText(otpEditText).equalsIgnoreCase("")) {
          validated = false;
          showErrorToast("Empty fields are not allowed");
        }
        // The non-short-circuit & still evaluates both sides, which only read text. For example,
        // "abc" has length 3 < 6 and sets the layout error, while an empty password is left to the
        // first check.
        if(!getTrimmedText(newPasswordEditText).equalsIgnoreCase("") & getTrimmedText(newPasswordEditText).length() < 6) {
          validated = false;
          newPasswordLayout.setError("Atleast 6 characters are required");
        }
        if (validated) {
          AppUtils.hideKeyboardFromActivity(getHostActivity());
          progressBar.setVisibility(View.VISIBLE);
          // The button stays disabled until one of the callbacks re-enables it, so repeated taps
          // cannot queue duplicate requests.
          verifyButton.setEnabled(false);
          String authToken = AppUtils.getAuthToken(getHostActivity());
          final AppClient.ApiCallback<SuccessResponse> callback = new AppClient.ApiCallback<SuccessResponse>() {
            @Override
            public void onSuccess(SuccessResponse successResponse) {
              // The answer can arrive after the fragment has lost its activity, so views are
              // touched only while a host activity exists.
              if(getHostActivity() != null) {
                verifyButton.setEnabled(true);
                progressBar.setVisibility(View.INVISIBLE);
                getHostActivity().finish();
                showErrorToast("Password Changed!");
              }
            }
            @Override
            public void onError(ApiError error) {
              if(getHostActivity() != null) {
                verifyButton.setEnabled(true);
                progressBar.setVisibility(View.INVISIBLE);
                Log.e("Error Message", FeedUtils.extractMessage(error));
                if (autoDetectFailed) {
                  autoDetectFailed = false;
                  unregisterSmsReceiver();
                  showErrorDialog("Failed to autodetect OTP. Please enter the OTP sent to your mobile.");
                } else {
                  showErrorDialog(FeedUtils.extractMessage(error));
                }
              }
            }
          };
          // The fragment must be created with arguments that hold phone_number, because
          // getArguments() is read without a null check here.
          ChangePasswordModel userPassword = new ChangePasswordModel(getTrimmedText(otpEditText), getArguments().getString("phone_number"),
            getTrimmedText(newPasswordEditText));
          AppClient.getApiClient().changePassword(authToken, userPassword).enqueue(new SuccessAndCacheRefreshCallback(callback));
        }
      }
    });
    smsReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(final Context context, final Intent intent) {
        // Only the SMS-received action is processed, even though the filter is built for that
        // action alone.
        if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
          Bundle bundle = intent.getExtras();           //---get the SMS message passed in---
          SmsMessage[] msgs = null;
          String msg_from;
          if (bundle != null) {
            //---retrieve the SMS message received---
            Object[] pdus = (Object[]) bundle.get("pdus");
            // pdus holds one entry per SMS part, and each part is parsed and matched on its own.
            msgs = new SmsMessage[pdus.length];
            for (int i = 0; i < msgs.length; i++) {
              // From API 23 the format extra is passed so each PDU is decoded in the sender's
              // encoding; older APIs use the single-argument overload.
              if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String format = bundle.getString("format");
                msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i], format);
              } else {
                msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
              }
              msg_from = msgs[i].getOriginatingAddress();
              String msgBody = msgs[i].getMessageBody();
              // Only messages whose originating address contains this sender tag are read; all
              // others are ignored.
              if (msg_from.contains("-SHPONE")) {
                String otp = "";
                // An empty body leaves the field untouched, but a body with no four-digit match
                // still writes an empty string, because otp starts empty.
                if (!msgBody.equalsIgnoreCase("")) {
                  autoDetectWaitingText.setVisibility(View.GONE);
                  autoDetectFailed = true;
                  EditText otpField = otpEditText;
                  if (!msgBody.equalsIgnoreCase("")) {
                    // the OTP is the first 4-digit number surrounded by whitespace
                    Matcher matcher = Pattern.compile("(\\s\\d{4}\\s)").matcher(msgBody);
                    if (matcher.find()) {
                      // group(0) includes the surrounding whitespace, so trim leaves just the
                      // digits. For example, "Use 4821 to reset" matches " 4821 " and gives
                      // "4821". A code at the very end of the body, with no trailing whitespace,
                      // does not match.
                      otp = matcher.group(0).trim();
                    }
                  }
                  otpField.setText(otp);
                  otpEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                }
              }
            }
          }
        }
      }
    };
    // Created empty here; the SMS action and the priority are added in onResume before any
    // registration there.
    smsIntentFilter = new IntentFilter();
    if (this.getHostActivity() != null) {
      // 15 identifies the RECEIVE_SMS permission request
      if (AppUtils.hasPermission(getHostActivity(), 15)) {
        receiverRegistered = true;
      } else {
        this.requestPermissionsCompat(new String[]{Manifest.permission.RECEIVE_SMS}, 15);
      }
    }
    return rootView;
  }

  /**
   * Removes leading and trailing whitespace; every emptiness and length check above goes through
   * this.
   */
  public static String getTrimmedText(final EditText editText) {
    return editText.getText().toString().trim();
  }

  @Override
  public void trackScreen() {
    try {
      // Logs the page view with the previously stored label, then records this page as the current
      // action and the sub-page as the label; any failure is reported instead of breaking the
      // screen.
      pageName = "FORGOT_PASSWORD_ENTER_OTP";
      trackingParams = new HashMap<>();
      storePrefs.trackPageView(pageName, trackingParams, AnalyticsErrorReporter.label);
      AnalyticsErrorReporter.action = pageName;
      AnalyticsErrorReporter.label = subPageName;
    } catch (Exception ex) {
      AnalyticsErrorReporter.reportException(ex);
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  @Override
  public void onResume() {
    super.onResume();
    smsIntentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
    // A high priority asks the system to deliver the broadcast to this receiver before
    // lower-priority receivers.
    smsIntentFilter.setPriority(10000);
    if (receiverRegistered) {
      this.getHostActivity().registerReceiver(smsReceiver, smsIntentFilter);
      autoDetectWaitingText.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    unregisterSmsReceiver();
  }

  @Override
  public void onPermissionResult(int perm, boolean granted) {
    // Only request 15 is handled. A denial hides the waiting text, since no code will be filled in
    // automatically.
    if (perm == 15) {
      if (granted) {
        receiverRegistered = true;
        this.getHostActivity().registerReceiver(smsReceiver, smsIntentFilter);
        autoDetectWaitingText.setVisibility(View.VISIBLE);
      } else {
        autoDetectWaitingText.setVisibility(View.GONE);
      }
    }
  }
  
  /**
   * Unregisters only while the flag is set, and the flag is never cleared. A repeat call, such as
   * the error path followed by onPause, gets Android's "Receiver not registered"
   * IllegalArgumentException, which is recorded and logged. Any other IllegalArgumentException is
   * recorded and rethrown.
   */
  public final void unregisterSmsReceiver() {
    try {
      if(receiverRegistered) this.getHostActivity().unregisterReceiver(smsReceiver);
    } catch (IllegalArgumentException e) {
      FirebaseCrashlytics.getInstance().recordException(e);
      final String receiverErrorMessage = "Receiver not registered";
      if (e.getMessage().contains(receiverErrorMessage)) {
        Log.w("OTPSmsReceiver", "Tried to unregister the reciver when it's not registered");
      } else {
        throw e;
      }
    }
  }
}
