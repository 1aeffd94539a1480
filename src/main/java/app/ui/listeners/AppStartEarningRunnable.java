/*
 * Calls the same handler as the get-started button on AppStartActivity, but only while the
 * activity is still usable.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.AppStartActivity;

public final class AppStartEarningRunnable implements Runnable {
    public final AppStartActivity activity;

    public AppStartEarningRunnable(AppStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AppStartActivity activity = this.activity;
        // All three checks must pass: resumed, not finishing, and get-started enabled. If any
        // fails, a late run does nothing.
        if (activity.isResumed && !activity.isFinishing() && activity.isGetStartedEnabled) {
            activity.startEarningPressed(activity.getStartedButton);
        }
    }
}
