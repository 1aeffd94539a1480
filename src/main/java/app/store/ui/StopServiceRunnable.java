/*
 * Stops the service started with the fragment's drataVelIntent, once, and only while
 * AppConfig.isDebugMode is set and the fragment has a host activity.
 */
package app.store.ui;

import app.util.AppConfig;

public class StopServiceRunnable implements Runnable {

    public final MarketingFeatureActivationFragment fragment;

    public StopServiceRunnable(MarketingFeatureActivationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (AppConfig.isDebugMode && fragment.getHostActivity() != null && fragment.drataVelIntent != null) {
            fragment.getHostActivity().stopService(fragment.drataVelIntent);
            // Clearing the flag makes every later run do nothing.
            AppConfig.isDebugMode = false;
        }
    }
}
