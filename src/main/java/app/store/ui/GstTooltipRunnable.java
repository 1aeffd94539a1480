/*
 * Runnable that shows the Add GST tooltip on ProductInventoryFragment at most once, guarded by a
 * stored preference flag that it sets right after showing the tooltip.
 */
package app.store.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import it.sephiroth.android.library.tooltip.Tooltip;

import app.util.AppPreferences;

/**
 * Posted 2 s after the inventory page becomes visible: while the page is still shown and the
 * Add GST button is up, points at it once with a tooltip (a preference keeps it to one showing).
 */
public final class GstTooltipRunnable implements Runnable {
    public final ProductInventoryFragment fragment;

    public GstTooltipRunnable(ProductInventoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Activity activity = fragment.getHostActivity();
        // The run is delayed, so by then the fragment may have lost its activity, the activity may
        // be closing, or the page may no longer be visible. Any of these skips the tooltip without
        // setting the flag.
        if (activity == null || activity.isFinishing() || !fragment.isVisibleToUser) {
            return;
        }
        View anchor = fragment.addGstButton;
        SharedPreferences preferences = AppPreferences.getInstance(activity).preferences;
        if (anchor == null || anchor.getVisibility() != View.VISIBLE || preferences.getBoolean("inventory_gst_tooltip_shown", false)) {
            return;
        }
        Tooltip.Builder builder = new Tooltip.Builder(102);
        builder.anchor(anchor, Tooltip.Gravity.TOP);
        // TOUCH_NONE with 3000 ms: touches do not close the tooltip, and it closes by itself after
        // three seconds.
        builder.closePolicy(Tooltip.ClosePolicy.TOUCH_NONE, 3000L);
        builder.withArrow(true);
        builder.text("Add the GST classification of the selected products here");
        builder.build();
        Tooltip.make(activity, builder).show();
        // Written only after show, so a run that bailed out earlier leaves the tooltip eligible
        // for a later visit. apply writes in the background.
        preferences.edit().putBoolean("inventory_gst_tooltip_shown", true).apply();
    }
}
