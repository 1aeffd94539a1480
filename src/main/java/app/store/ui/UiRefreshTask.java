/*
 * TimerTask that, while the fragment's activity is alive, posts ShowFeatureTextRunnable to the UI
 * thread, since timer threads must not touch views.
 */
package app.store.ui;

import java.util.TimerTask;

public class UiRefreshTask extends TimerTask {

    public final DrataVelFragment fragment;

    public UiRefreshTask(DrataVelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isActivityAlive()) {
            fragment.requireActivity().runOnUiThread(new ShowFeatureTextRunnable(this));
        }
    }
}
