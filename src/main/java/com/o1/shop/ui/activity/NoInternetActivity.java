/*
 * Blocking screen shown while the device is offline; it closes itself with RESULT_OK once a
 * connection is seen. Connectivity is checked in three places: a connectivity-change receiver kept
 * for the activity's lifetime, onResume, and onBackPressed. While still offline, back sends the
 * user to the home screen instead of returning to the caller, and the settings button opens the
 * Wi-Fi settings.
 */
package com.o1.shop.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.o1.dash101.R;

import app.util.AppUtils;

public class NoInternetActivity extends AppCompatActivity {

    public static final int defaultRequestCode = 0;

    public String connectivityAction = "android.net.conn.CONNECTIVITY_CHANGE";
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the connectivity action is handled, and the screen closes only when AppUtils
            // reports a connection; a change to disconnected is ignored.
            if (intent.getAction().equalsIgnoreCase(connectivityAction)) {
               if (AppUtils.isNetworkConnected(context)) {
                   NoInternetActivity.this.setResult(RESULT_OK);
                   NoInternetActivity.this.finish();
               }
            }
        }
    };

    @Override
    public void onBackPressed() {
        if (AppUtils.isNetworkConnected(this)) {
            setResult(RESULT_OK);
            super.onBackPressed();
        } else {
            // Offline, back launches the home screen in a new task, leaving this activity in place
            // so the caller is not reached without a connection.
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_no_internet_available);

        // Registered here and unregistered in onDestroy, so the receiver stays active while the
        // Wi-Fi settings screen is in front.
        registerReceiver(connectivityReceiver, new IntentFilter(connectivityAction));

        findViewById(R.id.openSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers opening or returning to the screen while already online, when no connectivity
        // broadcast follows.
        if (AppUtils.isNetworkConnected(this)) {
            setResult(RESULT_OK);
            NoInternetActivity.this.finish();
        }
    }
}
