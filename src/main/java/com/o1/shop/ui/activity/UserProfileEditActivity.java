package com.o1.shop.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.o1.dash101.R;
import com.melvevia.client.AppClient;
import com.ixneto.signup.UpdateUserRequestModel;
import com.ixneto.userprofile.PutUserEmailModel;

import app.api.callbacks.ActionSuccessCallback;
import app.api.callbacks.ApiError;
import app.api.callbacks.RequestOtpResendCallback;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.UserEmailUpdateCallback;
import app.ui.listeners.UserProfileLoadCallback;
import app.ui.listeners.UserProfileUpdateCallback;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;

/**
 * The user's profile: name, phone and email, the selling state, and the email's verification
 * state. Save sends name and email; a changed phone is confirmed by OTP on the change-phone
 * screen before it is stored.
 */
public class UserProfileEditActivity extends BaseActivity {

    public static final int REQUEST_CHANGE_PHONE = 103;

    public enum VerificationState { VERIFIED, UNVERIFIED, CHANGED, INVALID }

    public ProgressDialog progressDialog;
    public EditText nameEditText;
    public EditText phoneEditText;
    public EditText emailEditText;
    public TextInputLayout emailInputLayout;
    public TextView sellingStateTextView;
    public TextView changePasswordTextView;
    public TextView emailVerificationTextView;
    public MenuItem saveMenuItem;
    public VerificationState verificationState = VerificationState.INVALID;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, UserProfileEditActivity.class);
        intent.putExtras(BaseActivity.createMandatoryExtras());
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile_edit);
        Toolbar profileToolbar = findViewById(R.id.profileToolbar);
        profileToolbar.setTitle(R.string.edit_profile);
        setSupportActionBar(profileToolbar);
        nameEditText = findViewById(R.id.nameEditText);
        phoneEditText = findViewById(R.id.phoneEditText);
        emailEditText = findViewById(R.id.emailEditText);
        emailInputLayout = findViewById(R.id.emailInputLayout);
        sellingStateTextView = findViewById(R.id.sellingStateTextView);
        changePasswordTextView = findViewById(R.id.changePasswordTextView);
        emailVerificationTextView = findViewById(R.id.emailVerificationTextView);
        emailVerificationTextView.setOnClickListener(v -> requestEmailVerification());

        progressDialog = AppUtils.createProgressDialog(this);
        progressDialog.show();
        AppClient.getUserDetail(AppUtils.getUserId(this), new UserProfileLoadCallback(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_user_profile_edit, menu);
        saveMenuItem = menu.findItem(R.id.action_save_profile);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save_profile) {
            saveProfile();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void saveProfile() {
        String name = nameEditText.getText().toString().trim();
        String email = emailEditText.getText().toString().trim();
        if (name.isEmpty()) {
            nameEditText.setError(getString(R.string.not_available));
            nameEditText.requestFocus();
            return;
        }
        if (!email.isEmpty() && !AppUtils.isValidEmail(email)) {
            emailInputLayout.setError(getString(R.string.invalid_email));
            emailEditText.requestFocus();
            return;
        }
        if (saveMenuItem != null) {
            saveMenuItem.setVisible(false);
        }
        findViewById(R.id.google_progress).setVisibility(View.VISIBLE);
        AppClient.getApiClient().updateUserDetails(AppUtils.getAuthToken(this), AppUtils.getUserId(this),
                new UpdateUserRequestModel(name, email)).enqueue(new ActionSuccessCallback(new UserProfileUpdateCallback(this)));
    }

    /** Sends the email again, which makes the server mail a verification link. */
    public final void requestEmailVerification() {
        if (verificationState == VerificationState.VERIFIED || verificationState == VerificationState.INVALID) {
            return;
        }
        String email = emailEditText.getText().toString().trim();
        if (!AppUtils.isValidEmail(email)) {
            emailInputLayout.setError(getString(R.string.invalid_email));
            return;
        }
        progressDialog.show();
        AppClient.submitUserEmail(AppUtils.getUserId(this), new PutUserEmailModel(email), new UserEmailUpdateCallback(this, email));
    }

    public void updateVerificationView(VerificationState state) {
        verificationState = state;
        switch (state) {
            case VERIFIED:
                emailVerificationTextView.setVisibility(View.VISIBLE);
                emailVerificationTextView.setText(R.string.email_verified);
                break;
            case UNVERIFIED:
            case CHANGED:
                emailVerificationTextView.setVisibility(View.VISIBLE);
                emailVerificationTextView.setText(R.string.verify_email);
                break;
            default:
                emailVerificationTextView.setVisibility(View.GONE);
                break;
        }
    }

    public boolean hasPhoneChanged() {
        String saved = AppPreferences.getInstance(this).preferences.getString("userPhone", "");
        return !phoneEditText.getText().toString().trim().equals(saved);
    }

    /** Asks for an OTP to the new number, then lets the change-phone screen confirm it. */
    public void requestPhoneChangeOtp() {
        final String newPhone = phoneEditText.getText().toString().trim();
        AppClient.ApiCallback callback = new AppClient.ApiCallback() {
            @Override
            public void onError(ApiError error) {
                findViewById(R.id.google_progress).setVisibility(View.GONE);
                if (saveMenuItem != null) {
                    saveMenuItem.setVisible(true);
                }
                showErrorDialog(FeedUtils.extractMessage(error));
            }

            @Override
            public void onSuccess(Object o) {
                findViewById(R.id.google_progress).setVisibility(View.GONE);
                Intent intent = new Intent(UserProfileEditActivity.this, ForgotPasswordActivityApp.class);
                intent.putExtras(BaseActivity.createMandatoryExtras());
                intent.putExtra("flow_type", 103);
                intent.putExtra("phone_number", newPhone);
                startActivityForResult(intent, REQUEST_CHANGE_PHONE);
            }
        };
        AppClient.getApiClient().getChangePhoneNumberCode(AppUtils.getAuthToken(this), newPhone)
                .enqueue(new RequestOtpResendCallback(callback));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHANGE_PHONE) {
            if (resultCode == RESULT_OK) {
                AppPreferences.getInstance(this).putString("userPhone", phoneEditText.getText().toString().trim());
                showErrorToast("User profile updated successfully");
                finish();
            } else if (saveMenuItem != null) {
                saveMenuItem.setVisible(true);
            }
        }
    }

    @Override
    public void onSessionCleared() {
    }

    @Override
    public void onReturnFromBackground() {
    }
}
