/*
 * Stops the activity's service intent when AppConfig.isDebugMode is on, then switches that flag
 * off. Running it again does nothing until the flag is set once more.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.AppSettingsActivity;

import app.util.AppConfig;

public class StopServiceRunnable implements Runnable {

    public final AppSettingsActivity activity;

    public StopServiceRunnable(AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (AppConfig.isDebugMode) {
            activity.stopService(activity.serviceIntent);
            AppConfig.isDebugMode = false;
        }
    }
}
