/*
 * The layout's send button calls requestResetCode and its close button finishes the host.
 * requestResetCode checks the trimmed number, hides the keyboard, shows the progress bar and
 * disables the button, then queues getForgotPasswordCode with the anonymous callback wrapped in
 * RequestOtpResendCallback. Either callback result restores the progress bar and the button; an
 * error shows the extracted message, while success stores the number under userPhone and calls the
 * host's onQuantityChanged with 102 and 0.
 */
package app.store.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.ForgotPasswordActivityApp;
import com.melvevia.client.AppClient;

import app.api.callbacks.ApiError;
import app.api.callbacks.RequestOtpResendCallback;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;

/**
 * First step of a password reset (flow 101): the user gives the account's phone number, the
 * server sends a reset code to it, and the host moves on to the OTP and new-password step (102),
 * which reads the number saved here.
 */
public class ResetPasswordFragment extends BaseListFragment {

    public EditText phoneEditText;
    public Button sendCodeButton;
    public ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_reset_password, container, false);
        phoneEditText = rootView.findViewById(R.id.reset_password_phone);
        // Pre-filled from userPhone, or empty when nothing is stored; a successful request
        // overwrites that key.
        phoneEditText.setText(AppPreferences.getInstance(getHostActivity()).preferences.getString("userPhone", ""));
        progressBar = rootView.findViewById(R.id.google_progress);
        sendCodeButton = rootView.findViewById(R.id.reset_password_send_code);
        sendCodeButton.setOnClickListener(v -> requestResetCode());
        rootView.findViewById(R.id.closeActivityButton).setOnClickListener(v -> finishHost());
        return rootView;
    }

    public final void requestResetCode() {
        final String phone = phoneEditText.getText().toString().trim();
        // Only the length of the trimmed text is checked: ten characters go on, while nine or
        // eleven show the toast and send nothing.
        if (phone.length() != 10) {
            showErrorToast(getString(R.string.enter_valid_phone_number));
            return;
        }
        AppUtils.hideKeyboardFromActivity(getHostActivity());
        progressBar.setVisibility(View.VISIBLE);
        // The button stays disabled until one of the callbacks enables it again, so repeated taps
        // cannot queue further requests.
        sendCodeButton.setEnabled(false);
        AppClient.ApiCallback callback = new AppClient.ApiCallback() {
            @Override
            public void onError(ApiError error) {
                // The response may arrive after the fragment has lost its activity; then no views
                // change and no message is shown.
                if (getHostActivity() != null) {
                    progressBar.setVisibility(View.GONE);
                    sendCodeButton.setEnabled(true);
                    showErrorDialog(FeedUtils.extractMessage(error));
                }
            }

            @Override
            public void onSuccess(Object response) {
                // Without an activity the number is not saved and no step change happens.
                if (getHostActivity() != null) {
                    progressBar.setVisibility(View.GONE);
                    sendCodeButton.setEnabled(true);
                    AppPreferences.getInstance(getHostActivity()).putString("userPhone", phone);
                    ((ForgotPasswordActivityApp) getHostActivity()).onQuantityChanged(102, 0);
                }
            }
        };
        AppClient.getApiClient().getForgotPasswordCode(phone).enqueue(new RequestOtpResendCallback(callback));
    }

    @Override
    public void trackScreen() {
    }
}
