/*
 * Reveals the order screen's top-level layout and then shows the given tooltip, unless the
 * activity is finishing by the time it runs.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.SellerOrderManagementActivity;
import it.sephiroth.android.library.tooltip.Tooltip;

public final class ShowProgressRunnable implements Runnable {

    public final SellerOrderManagementActivity activity;
    /**
     * The task must be a Tooltip.TooltipView.
     */
    public final Tooltip.TooltipView task;

    public ShowProgressRunnable(SellerOrderManagementActivity activity, Tooltip.TooltipView task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public final void run() {
        SellerOrderManagementActivity activity = this.activity;
        Tooltip.TooltipView task = this.task;
        // Checked at run time because the runnable may execute after the activity has begun
        // finishing.
        if (!activity.isFinishing()) {
            activity.topLevelLayout.setVisibility(View.VISIBLE);
            task.show();
        }
    }
}
