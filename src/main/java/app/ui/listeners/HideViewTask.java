/*
 * Runnable that hides the progressLayout of an ABEnterOTPActivity; because it touches a view, it
 * must run on the UI thread.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.ABEnterOTPActivity;

public class HideViewTask implements Runnable {

    private final ABEnterOTPActivity activity;

    public HideViewTask(ABEnterOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressLayout.setVisibility(View.GONE);
    }

}
