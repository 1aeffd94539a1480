/*
 * Runs the forgotten-password and phone flows in a single activity by showing one fragment per
 * flow type. onCreate reads flow_type from the intent, stores it in flowType and calls
 * onQuantityChanged with it. That method builds the fragment and its arguments, using the stored
 * phone for the OTP flow and the phone passed in the intent for the change-phone flow. flowType
 * then decides how back presses are handled.
 */
package com.o1.shop.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.o1.dash101.R;

import app.ui.listeners.BaseActivity;
import app.store.ui.ResetPasswordFragment;
import app.store.ui.EnterOtpFragment;
import app.store.ui.ChangePhoneFragment;
import app.util.AppPreferences;
import app.callbacks.QuantityCallback;

public class ForgotPasswordActivityApp extends BaseActivity implements QuantityCallback {
    public static final int UNSET_FLOW_TYPE = 0;
    /**
     * Holds the flow read in onCreate; it stays 0 when the intent has no extras or an unknown
     * type.
     */
    public int flowType = UNSET_FLOW_TYPE;
    /**
     * Filled from the intent only for flow 103 and passed to ChangePhoneFragment.
     */
    public String phoneNumber;

    public ForgotPasswordActivityApp() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shouldRestartOnReturn = true;
        setContentView(R.layout.activity_forgot_password_app);
        // Each branch compares flow_type to a known value; the second argument to
        // onQuantityChanged differs per branch but is not read there.
        if (getIntent().getExtras() != null) {
            if (getIntent().getIntExtra("flow_type", 0) == 102) {
                flowType = 102;
                onQuantityChanged(102, 0);
            } else if (getIntent().getIntExtra("flow_type", 0) == 101) {
                flowType = 101;
                onQuantityChanged(101, 1);
            } else if (getIntent().getIntExtra("flow_type", 0) == 103) {
                flowType = 103;
                phoneNumber = getIntent().getStringExtra("phone_number");
                onQuantityChanged(103, 2);
            } else if (getIntent().getIntExtra("flow_type", 0) == 104) {
                flowType = 104;
                getIntent().getStringExtra("phone_number");
                // Flow 104 has no case in onQuantityChanged, so no fragment is shown for it.
                onQuantityChanged(104, 3);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_forgot_password, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onQuantityChanged(int posId, int itemCount) {
        // 101: reset password, 102: OTP entry, 103: change phone
        switch (posId) {
            case 101:
                showFragment(new ResetPasswordFragment(), false);
                break;
            case 102: {
                SharedPreferences preferences = AppPreferences.getInstance(this).preferences;
                // The OTP screen uses the phone saved in preferences under userPhone, not the
                // intent extra; it is empty when none is stored.
                String phoneNumber = preferences.getString("userPhone", "");
                Fragment f = new EnterOtpFragment();
                Bundle bundle = new Bundle();
                bundle.putString("phone_number", phoneNumber);
                f.setArguments(bundle);
                showFragment(f, false);
                break;
            }
            case 103: {
                Fragment f = new ChangePhoneFragment();
                Bundle bundle = new Bundle();
                bundle.putString("phone_number", phoneNumber);
                // Tells the shared fragment that it runs as the 103 screen.
                bundle.putInt("screen_type", 103);
                f.setArguments(bundle);
                showFragment(f, false);
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }
    @Override
    public void onSessionCleared() {

    }

    @Override
    public void onReturnFromBackground() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // For the change-phone flow, back returns RESULT_CANCELED to the caller and closes the
        // screen; for other flows this override does nothing, so back does not leave the screen.
        if(flowType == 103){
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
