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

/**
 * Phone number input screen; it also asks Play services for a phone number hint picker when it is
 * available.
 */
public class PhoneNumberEditTextFragment extends Fragment implements TextWatcher, g.g.a.e.d.k.c.c_2 {

  public CustomFontEditText phoneEditText;
  public CustomTextView stdCodeTextView;
  public String phoneNumber = "";
  public PhoneNumberListener listener;
  public g.g.a.e.d.k.c credentialsClient;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Cleared so text changes after detaching are not passed to the host.
    listener = null;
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
    String savedPhone = AppPreferences.getInstance(getActivity()).sharedPreferences.getString("userPhone", "");
    // Pre-filled with the saved phone; afterTextChanged runs and may strip a country prefix.
    phoneEditText.setText(savedPhone != null ? savedPhone : "");
    if (phoneEditText.getText() != null) {
      // Cursor placed at the end of the pre-filled number.
      phoneEditText.setSelection(phoneEditText.getText().toString().length());
    }
    UxCamTracker.occludeSensitiveViews(phoneEditText);
    Context context = requireContext();
    // 0 means Play services are available
    if (g.g.a.e.d.e.d_4.b(context, g.g.a.e.d.f.a_4) == 0) {
      g.g.a.e.d.k.c.a clientBuilder = new g.g.a.e.d.k.c.a(getContext());
      FragmentActivity activity = getActivity();
      g.g.a.e.d.k.h.i lifecycleActivity = new g.g.a.e.d.k.h.i(activity);
      g.g.a.c.l1.e.d(true, "clientId must be non-negative");
      // auto-managed client with id 0 that reports connection failures to this fragment
      clientBuilder.i = 0;
      clientBuilder.j = this;
      clientBuilder.h = lifecycleActivity;
      clientBuilder.a(g.g.a.e.a.a.a.e);
      credentialsClient = clientBuilder.b();
      CredentialPickerConfig credPickerConfig = new CredentialPickerConfig(2, false, true, false, 1);
      HintRequest hintRequest = new HintRequest(2, credPickerConfig, false, true, new String[0], false, null, null);
      g.g.a.e.d.k.c client = credentialsClient;
      g.g.a.c.l1.e.l(client, "client must not be null");
      g.g.a.c.l1.e.l(hintRequest, "request must not be null");
      g.g.a.e.a.a.a.a_2 authOptions = client.j(g.g.a.e.a.a.a.a).E;
      Context clientContext = client.k();
      g.g.a.c.l1.e.l(clientContext, "context must not be null");
      g.g.a.c.l1.e.l(hintRequest, "request must not be null");
      Intent pickerIntent = new Intent("com.google.android.gms.auth.api.credentials.PICKER")
          .putExtra("claimedCallingPackage", (String) null);
      Parcel parcel = Parcel.obtain();
      hintRequest.writeToParcel(parcel, 0);
      byte[] requestBytes = parcel.marshall();
      parcel.recycle();
      pickerIntent.putExtra("com.google.android.gms.credentials.HintRequest", requestBytes);
      // Request code 2000; the picker result comes back to the activity with request code 101.
      PendingIntent intent = PendingIntent.getActivity(clientContext, 2000, pickerIntent, 134217728);
      try {
        getActivity().startIntentSenderForResult(intent.getIntentSender(), 101, null, 0, 0, 0);
      } catch (IntentSender.SendIntentException e) {
        FirebaseCrashlytics.getInstance().recordException(e);
      }
    } else {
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
    phoneNumber = s.toString();
    // "+91" is always removed; a bare "91" only when the number without spaces exceeds 10
    // characters, e.g. "919876543210" becomes "9876543210" while "9123456789" stays.
    if (phoneNumber.startsWith("+91")) {
      phoneNumber = phoneNumber.substring(3);
      // setText calls this method again with the stripped text, which no longer has the prefix.
      phoneEditText.setText(phoneNumber);
    } else if (phoneNumber.startsWith("91")) {
      String phoneWithoutSpace = phoneNumber.replaceAll("\\s+", "");
      if (phoneWithoutSpace.length() > 10) {
        phoneNumber = phoneNumber.substring(2);
        phoneEditText.setText(phoneNumber);
      }
    }
    if (listener != null) {
      listener.onPhoneNumberChanged(stdCodeTextView.getText().toString(), phoneNumber);
    }
  }

  @Override
  public void f(@NonNull g.g.a.e.d.b connectionResult) {

  }

  public interface PhoneNumberListener {

    void onPhoneNumberChanged(String stdCode, String phoneNumber);

    void onPhoneNumberEntered(String stdCode, String phoneNumber);
  }
}
