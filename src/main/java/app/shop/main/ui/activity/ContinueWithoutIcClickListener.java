/*
 * Holds the activity and prompt given at construction; one tap runs a fixed sequence of
 * dismissing, updating the state, starting the dashboard, saving a flag and finishing.
 */
package app.shop.main.ui.activity;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.BlockNonGstIcSellerActivity;

import app.core.bundle.UiUtils;
import app.util.AppNavigation;
import app.util.AppPreferences;

/**
 * "Continue without IC" on the prompt shown when the chosen selling state has no IC: saves the
 * selling state, marks the blocking screen as shown and goes on to the dashboard, as Continue does
 * for a seller who needs no IC.
 */
public class ContinueWithoutIcClickListener implements View.OnClickListener {

    public final BlockNonGstIcSellerActivity activity;
    public final Dialog dialog;

    public ContinueWithoutIcClickListener(BlockNonGstIcSellerActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        BlockNonGstIcSellerActivity.updateSellingAndIcState(activity);
        activity.startActivity(AppNavigation.getDashboardIntent(activity));
        // The true flag under gst_ic_blocking_screen_shown records that this screen has been
        // passed.
        UiUtils.saveBooleanPreference(AppPreferences.getInstance(activity).preferences, "gst_ic_blocking_screen_shown", true);
        // Finishing removes the blocking screen from the back stack, so Back from the dashboard
        // does not return to it.
        activity.finish();
    }
}
