/*
 * When run, starts the connection to the install referrer service. An InstallReferrerReceiver
 * built from the same launcher activity and client acts as the state listener for that connection.
 */
package app.ui.listeners;

import com.android.installreferrer.api.InstallReferrerClient;
import com.o1.shop.ui.activity.LauncherActivity;

public final class InstallReferrerRunnable implements Runnable {
    public final LauncherActivity activity;
    public final InstallReferrerClient referrerClient;

    public InstallReferrerRunnable(LauncherActivity launcherActivity, InstallReferrerClient installReferrerClient) {
        this.activity = launcherActivity;
        this.referrerClient = installReferrerClient;
    }

    @Override
    public final void run() {
        // startConnection returns at once, and the listener is told when setup finishes or the
        // service disconnects.
        this.referrerClient.startConnection(new InstallReferrerReceiver(this.activity, this.referrerClient));
    }
}
