package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.SellerOrderManagementActivity;

/**
 * Shows the top layout and starts the given task, unless the activity is finishing.
 */
public final class ShowProgressRunnable implements Runnable {

    public final SellerOrderManagementActivity activity;
    /**
     * The task must be an f4.a.a.a.b.f at runtime because of the cast in run.
     */
    public final f4.a.a.a.b.e task;

    public ShowProgressRunnable(SellerOrderManagementActivity activity, f4.a.a.a.b.e task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public final void run() {
        SellerOrderManagementActivity activity = this.activity;
        f4.a.a.a.b.e task = this.task;
        if (!activity.isFinishing()) {
            activity.topLevelLayout.setVisibility(View.VISIBLE);
            ((f4.a.a.a.b.f) task).k();
        }
    }
}
