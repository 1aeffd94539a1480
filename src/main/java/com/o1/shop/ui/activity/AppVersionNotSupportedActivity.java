/*
 * Blocks use of an unsupported app version and sends the user to its store listing. The button
 * first tries the store app's market URI and falls back to the web listing if that throws
 * ActivityNotFoundException. In both cases it then closes every activity in the task. Resuming
 * from the background records a "USER_UPDATE_APP" page view.
 */
package com.o1.shop.ui.activity;

import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.o1.dash101.R;

import app.ui.listeners.BaseActivity;
import app.util.AppUtils;
import app.util.AnalyticsErrorReporter;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;

public class AppVersionNotSupportedActivity extends BaseActivity {

    public Button getVersionButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_version_not_supported);

        getVersionButton = findViewById(R.id.btnGetVersion);

        getVersionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appPackageName = getPackageName();
                try {
                    // The package name is looked up at click time, so the listing always matches
                    // the installed app.
                    AppUtils.openUrl(getBaseContext(), "market://details?id=" + appPackageName);
                } catch (ActivityNotFoundException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    // The exception is logged to Crashlytics before the browser fallback.
                    AppUtils.openUrl(getBaseContext(), "https://play.google.com/store/apps/details?id=" + appPackageName);
                }
                // Runs after either branch and closes this activity and those beneath it in the
                // task, so Back cannot reach the outdated app.
                finishAffinity();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_about_us, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Marks the settings item as handled without doing anything else. Other items go to
            // the base class.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onReturnFromBackground() {
        try {
            pageName = "USER_UPDATE_APP";
            pendingParams = new HashMap<>();
            // The pending label is attached to this view and then cleared.
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = null;
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }


    @Override
    public void onSessionCleared() {
    }

}
