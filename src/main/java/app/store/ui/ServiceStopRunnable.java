/*
 * Stops the DrataVelFragment's service when debug mode is on and both the host activity and the
 * service intent exist, then clears the debug flag so later runs do nothing.
 */
package app.store.ui;

import app.util.AppConfig;

public final class ServiceStopRunnable implements Runnable {

    public final DrataVelFragment fragment;

    public ServiceStopRunnable(final DrataVelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (AppConfig.isDebugMode && fragment.getHostActivity() != null && fragment.serviceIntent != null) {
            fragment.getHostActivity().stopService(fragment.serviceIntent);
            AppConfig.isDebugMode = false;
        }
    }
}
