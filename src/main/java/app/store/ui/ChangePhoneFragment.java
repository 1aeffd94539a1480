/*
 * onCreateView reads the number from the phone_number argument, wires regenerate, verify and
 * close, and schedules a runnable 30 seconds later on the main-thread handler. verifyOtp checks
 * the code, hides the keyboard, shows the spinner and sends the confirmation; both requests wrap
 * their callbacks in RequestOtpResendCallback. The spinner hides on any error dialog, and pending
 * handler work is cleared when the view goes.
 */
package app.store.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.o1.dash101.R;
import com.melvevia.client.AppClient;

import app.api.callbacks.RequestOtpResendCallback;
import app.util.AppUtils;

/**
 * Confirms a new phone number with the OTP the server sent to it (flow 103 of the reset screen).
 * A correct code changes the number and closes the host with RESULT_OK; after a wait the user can
 * ask for the code again.
 */
public class ChangePhoneFragment extends BaseListFragment {

    /**
     * 30000 ms, that is 30 seconds, between building the view and running ShowProgressRunnable.
     */
    public static final long REGENERATE_DELAY_MILLIS = 30000L;

    public String phoneNumber;
    public EditText otpEditText;
    public Button verifyButton;
    public TextView regenerateOtpText;
    public ProgressBar progressBar;
    /**
     * Bound to the main looper, so delayed work runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_change_phone, container, false);
        // With no arguments or no key, the number is empty and the message shows no number.
        phoneNumber = getArguments() != null ? getArguments().getString("phone_number", "") : "";
        ((TextView) rootView.findViewById(R.id.change_phone_message)).setText(getString(R.string.change_phone_otp_sent, phoneNumber));
        otpEditText = rootView.findViewById(R.id.change_phone_otp);
        progressBar = rootView.findViewById(R.id.google_progress);
        regenerateOtpText = rootView.findViewById(R.id.change_phone_regenerate_otp);
        regenerateOtpText.setVisibility(View.GONE);
        // Asking again reuses the same number, with the token read at tap time.
        regenerateOtpText.setOnClickListener(v -> AppClient.getApiClient()
                .getChangePhoneNumberCode(AppUtils.getAuthToken(getHostActivity()), phoneNumber)
                .enqueue(new RequestOtpResendCallback(new ResendOtpCallback(this))));
        verifyButton = rootView.findViewById(R.id.change_phone_verify);
        verifyButton.setOnClickListener(v -> verifyOtp());
        rootView.findViewById(R.id.closeActivityButton).setOnClickListener(v -> getHostActivity().onBackPressed());
        handler.postDelayed(new ShowProgressRunnable(this), REGENERATE_DELAY_MILLIS);
        return rootView;
    }

    public final void verifyOtp() {
        String otp = otpEditText.getText().toString().trim();
        // Only digits pass, so parseLong gets no sign or spaces; \d+ already rejects an empty
        // code.
        if (otp.isEmpty() || !otp.matches("\\d+")) {
            showErrorToast("Please enter the OTP sent to " + phoneNumber);
            return;
        }
        AppUtils.hideKeyboardFromActivity(getHostActivity());
        progressBar.setVisibility(View.VISIBLE);
        // The code goes as a long, so leading zeros are lost: 0123 is sent as 123.
        AppClient.getApiClient().confirmChangePhoneNumberCode(AppUtils.getAuthToken(getHostActivity()), Long.parseLong(otp))
                .enqueue(new RequestOtpResendCallback(new ChangeNumberCallback(this)));
    }

    @Override
    public void showErrorDialog(String errorText) {
        // Every error dialog also hides the spinner; the null check covers a call before the view
        // exists.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        super.showErrorDialog(errorText);
    }

    @Override
    public void onDestroyView() {
        // Clearing the handler stops the pending runnable from running after the view is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void trackScreen() {
    }
}
