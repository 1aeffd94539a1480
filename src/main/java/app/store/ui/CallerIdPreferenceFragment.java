/*
 * Shows the caller-ID setting screen: a switch that mirrors the "is_caller_id_enabled" preference
 * and an illustration that Glide loads from a remote image while a progress dialog is shown.
 * Toggling the switch goes to CallerIdCheckListener. A permission result for request code 14
 * either stores the flag as true through enableCallerId or stores false, turns the switch off and
 * shows an error message. trackScreen sets pageName, and trackCallerIdAction later sends that name
 * with each enable or disable event.
 */
package app.store.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.bumptech.glide.Glide;
import com.o1.dash101.R;

import app.util.AnalyticsErrorReporter;
import app.util.AppPreferences;
import app.util.AppUtils;

import java.util.HashMap;

public class CallerIdPreferenceFragment extends PermissionFragment {

  public SwitchCompat callerIdSwitch;
  public ImageView illustration;
  /**
   * Public and created before the image load starts, so code that holds this fragment, such as the
   * image listener built with it, can reach the dialog.
   */
  public Dialog loadingDialog;
  public String illustrationUrl = "https://store-assets.example/images/appImages/android/caller_id_preference_illustration.png";

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_caller_id_preference, container, false);
    callerIdSwitch = view.findViewById(R.id.caller_id_preference_switch);
    illustration = view.findViewById(R.id.caller_id_preference_illustration);

    //to show loading while bitmap loads
    loadingDialog = AppUtils.createProgressDialog(getHostActivity());
    loadingDialog.show();

    // The listener receives this fragment, so it can act on the dialog shown just above once the
    // load finishes.
    Glide.with(getActivity()).load(illustrationUrl).listener(new DialogDismissImageListener(this)).into(illustration);

    // Without a host activity the switch keeps its layout default and gets no listener, so
    // toggling it does nothing on this view.
    if (getHostActivity() != null) {
      SharedPreferences preferences = AppPreferences.getInstance(getHostActivity()).preferences;
      boolean isCallerIdEnabled = preferences.getBoolean("is_caller_id_enabled", false);

      if (isCallerIdEnabled) {
        callerIdSwitch.setChecked(true);
      } else {
        callerIdSwitch.setChecked(false);
      }

      callerIdSwitch.setOnCheckedChangeListener(new CallerIdCheckListener(this));
      trackScreen();
    }

    return view;
  }

  @Override
  public void onPermissionResult(int requestCode, boolean granted) {
    // Results for any other request code belong to other permission requests and are ignored here.
    if (requestCode != 14) {
      return;
    }

    if (getHostActivity() == null) {
      return;
    }

    if (granted) {
      enableCallerId();
    } else {
      SharedPreferences preferences = AppPreferences.getInstance(getHostActivity()).preferences;
      preferences.edit().putBoolean("is_caller_id_enabled", false).apply();
      // The listener is attached by now, so if the switch was on, this change to off fires
      // CallerIdCheckListener.
      callerIdSwitch.setChecked(false);
      showErrorToast(getString(R.string.couldnt_activate_feature));
    }
  }

  /**
   * apply() writes the flag asynchronously. The event sent afterwards uses pageName, which is only
   * set once trackScreen has run.
   */
  public final void enableCallerId() {

    SharedPreferences.Editor pref = AppPreferences.getInstance(getHostActivity()).preferences.edit();
    pref.putBoolean("is_caller_id_enabled", true);
    pref.apply();
    showErrorToast("Caller ID is enabled");
    trackCallerIdAction(true);
  }

  @Override
  public void trackScreen() {
    try {
      pageName = "CALLER_ID_PREFERENCE";
      trackingParams = new HashMap<>();
      // The label passed here is still the previous screen's value; it is cleared only after the
      // page view is recorded.
      storePrefs.trackPageView(pageName, trackingParams, AnalyticsErrorReporter.label);
      AnalyticsErrorReporter.action = pageName;
      AnalyticsErrorReporter.label = null;
    } catch (Exception e) {
      AnalyticsErrorReporter.reportException(e);
    }
  }

  public final void trackCallerIdAction(boolean b) {
    try {
      HashMap<String, Object> eventProperties = new HashMap<>();
      eventProperties.put("PAGE_NAME", pageName);
      // A true argument is logged as CALLER_ID_ENABLED and false as CALLER_ID_DISABLED.
      if (b)
        eventProperties.put("ACTION_NAME", "CALLER_ID_ENABLED");
      else
        eventProperties.put("ACTION_NAME", "CALLER_ID_DISABLED");
      storePrefs.sendEvent("USER_PERFORMED_ACTION", storePrefs.toEventProperties(eventProperties), true);

    } catch (Exception e) {
      AnalyticsErrorReporter.reportException(e);
    }
  }
}
