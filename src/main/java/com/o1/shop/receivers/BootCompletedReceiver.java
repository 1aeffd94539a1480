package com.o1.shop.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.AppUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Re-enables crash reporting and re-initialises the app configuration after the device boots.
 */

public class BootCompletedReceiver extends BroadcastReceiver {

    /**
     * Turns crash collection back on, then reloads the app configuration before server URLs are
     * set up.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        AppUtils.configureApp(context);
        AppUtils.initServerUrls();
    }
}
