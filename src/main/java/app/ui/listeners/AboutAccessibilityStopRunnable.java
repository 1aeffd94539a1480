package app.ui.listeners;

import com.o1.shop.ui.activity.AboutAccessibilityActivity;

import app.util.AppConfig;

/**
 * Runnable that stops the accessibility service if the flag says it was started.
 */
public final class AboutAccessibilityStopRunnable implements Runnable {

    public final AboutAccessibilityActivity activity;

    public AboutAccessibilityStopRunnable(AboutAccessibilityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The flag is cleared after stopping, so the service is stopped at most once per set.
        if (AppConfig.isDebugMode) {
            activity.stopService(activity.accessibilityIntent);
            AppConfig.isDebugMode = false;
        }
    }
}
