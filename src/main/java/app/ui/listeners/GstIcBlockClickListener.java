/*
 * Handles the confirm button on the seller blocking dialog. It closes the dialog and updates the
 * selling and IC state. It then records that the blocking screen was shown, opens the dashboard,
 * and closes the blocking screen.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.BlockNonGstIcSellerActivity;

import app.core.bundle.UiUtils;
import app.util.AppNavigation;
import app.util.AppPreferences;

public class GstIcBlockClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final BlockNonGstIcSellerActivity activity;

    public GstIcBlockClickListener(BlockNonGstIcSellerActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        dialog.dismiss();
        BlockNonGstIcSellerActivity.updateSellingAndIcState(activity);
        // The preference is written before navigating, so the flag is stored even though this
        // activity finishes right after.
        UiUtils.saveBooleanPreference(AppPreferences.getInstance(activity).preferences, "gst_ic_blocking_screen_shown", true);
        activity.startActivity(AppNavigation.getDashboardIntent(activity));
        // Finishing removes the blocking screen from the back stack, so Back from the dashboard
        // does not return to it.
        activity.finish();
    }
}
