/*
 * Phone-number entry screen. It prefills the stored number, strips a leading 91 country code as
 * the user types, and reports each change to a PhoneNumberListener. When Play services are
 * available, it builds an auto-managed credentials client and launches the phone-number hint
 * picker through the activity, so the picked number arrives in the activity's result handler with
 * request code 101. Otherwise it records the unavailable services to Crashlytics. onDestroyView
 * stops auto-management, which frees client id 0 for the next view.
 */
package app.store.ui;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Parcel;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomTextView;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.analytics.UxCamTracker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.Preconditions;

public class PhoneNumberEditTextFragment extends Fragment implements TextWatcher, GoogleApiClient.OnConnectionFailedListener {

  public CustomFontEditText phoneEditText;
  public CustomTextView stdCodeTextView;
  public String phoneNumber = "";
  /**
   * Not assigned anywhere in this class; it is cleared on detach so no change reaches a detached
   * owner.
   */
  public PhoneNumberListener listener;
  public GoogleApiClient credentialsClient;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    listener = null;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Frees id 0, so the next onCreateView can auto-manage a new client with it.
    if (credentialsClient != null) {
      credentialsClient.stopAutoManage(requireActivity());
      credentialsClient = null;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      getArguments().getString("com.ABPhoneNumberEditTextFragment.errorMsgArg");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View rootView = inflater.inflate(R.layout.fragment_phone_number_edit_text, container, false);
    phoneEditText = rootView.findViewById(R.id.enterPhoneNumberEditText);
    phoneEditText.setFocusable(true);
    phoneEditText.setOnEditorActionListener(new EditorActionListener(this));
    stdCodeTextView = rootView.findViewById(R.id.stdCodeTextView);
    phoneEditText.addTextChangedListener(this);
    // The text watcher is added before this setText, so prefilling runs afterTextChanged too; the
    // stored number is normalised, and it is reported if a listener is already set.
    String savedPhone = AppPreferences.getInstance(getActivity()).sharedPreferences.getString("userPhone", "");
    phoneEditText.setText(savedPhone != null ? savedPhone : "");
    if (phoneEditText.getText() != null) {
      phoneEditText.setSelection(phoneEditText.getText().toString().length());
    }
    UxCamTracker.occludeSensitiveViews(phoneEditText);
    Context context = requireContext();
    // 0 means Play services are available
    if (GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context) == 0) {
      GoogleApiClient.Builder clientBuilder = new GoogleApiClient.Builder(getContext());
      FragmentActivity activity = getActivity();
      // auto-managed client with id 0 that reports connection failures to this fragment
      clientBuilder.enableAutoManage(activity, 0, this);
      clientBuilder.addApi(Auth.CREDENTIALS_API);
      credentialsClient = clientBuilder.build();
      // The hint request is parcelled into bytes and put under the extra the credentials picker
      // reads, then wrapped in a PendingIntent so the activity can launch it for a result.
      CredentialPickerConfig credPickerConfig = new CredentialPickerConfig(2, false, true, false, 1);
      HintRequest hintRequest = new HintRequest(2, credPickerConfig, false, true, new String[0], false, null, null);
      GoogleApiClient client = credentialsClient;
      // Each check throws with the given message if the client, the request or the client's
      // context is null.
      Preconditions.checkNotNull(client, "client must not be null");
      Preconditions.checkNotNull(hintRequest, "request must not be null");
      Context clientContext = client.getContext();
      Preconditions.checkNotNull(clientContext, "context must not be null");
      Preconditions.checkNotNull(hintRequest, "request must not be null");
      Intent pickerIntent = new Intent("com.google.android.gms.auth.api.credentials.PICKER")
          .putExtra("claimedCallingPackage", (String) null);
      Parcel parcel = Parcel.obtain();
      hintRequest.writeToParcel(parcel, 0);
      byte[] requestBytes = parcel.marshall();
      parcel.recycle();
      pickerIntent.putExtra("com.google.android.gms.credentials.HintRequest", requestBytes);
      // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with request code
      // 2000, so each view creation sends its own request bytes.
      PendingIntent intent = PendingIntent.getActivity(clientContext, 2000, pickerIntent, PendingIntent.FLAG_UPDATE_CURRENT);
      try {
        getActivity().startIntentSenderForResult(intent.getIntentSender(), 101, null, 0, 0, 0);
      } catch (IntentSender.SendIntentException e) {
        FirebaseCrashlytics.getInstance().recordException(e);
      }
    } else {
      // Custom keys tag the recorded exception with this screen and the device id.
      FirebaseCrashlytics.getInstance().setCustomKey("ABPhoneNumberEditTextFragment", "GooglePlayServiceNotAvailable");
      FirebaseCrashlytics.getInstance().setCustomKey("DEVICE_ID", AppUtils.getAndroidId(requireContext()));
      FirebaseCrashlytics.getInstance().recordException(new GooglePlayServicesNotAvailableException(1));
    }
    return rootView;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable s) {
    // Every edit first copies the raw text into phoneNumber, which is then normalised.
    phoneNumber = s.toString();
    // A leading +91 is always removed. For example, "+919876543210" becomes "9876543210". The
    // setText call runs this method again on the shorter text, which normally matches neither
    // branch.
    if (phoneNumber.startsWith("+91")) {
      phoneNumber = phoneNumber.substring(3);
      phoneEditText.setText(phoneNumber);
    } else if (phoneNumber.startsWith("91")) {
      String phoneWithoutSpace = phoneNumber.replaceAll("\\s+", "");
      if (phoneWithoutSpace.length() > 10) {
        phoneNumber = phoneNumber.substring(2);
        phoneEditText.setText(phoneNumber);
      }
    }
    // Runs after normalisation. When setText re-entered this method, the listener is told twice,
    // once from the inner pass and once from the outer pass, both times with the same stripped
    // number.
    if (listener != null) {
      listener.onPhoneNumberChanged(stdCodeTextView.getText().toString(), phoneNumber);
    }
  }

  @Override
  public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

  }

  /**
   * Contract for the owner of the field; this class calls only onPhoneNumberChanged, on every
   * edit.
   */
  public interface PhoneNumberListener {

    void onPhoneNumberChanged(String stdCode, String phoneNumber);

    void onPhoneNumberEntered(String stdCode, String phoneNumber);
  }
}
