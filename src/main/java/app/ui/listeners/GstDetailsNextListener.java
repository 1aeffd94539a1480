/*
 * Handles the next button of a dialog on InputGSTDetailsActivity. It closes the dialog, then
 * chooses where to go by how the screen was opened. When opened from a blocking screen, it clears
 * the task and starts the dashboard, first saving gst_ic_blocking_screen_shown as true if that
 * screen was the IC one. Otherwise it opens inventory management with 0 and finishes this
 * activity.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.InputGSTDetailsActivity;
import com.o1.shop.ui.activity.StoreInventoryManagementActivity;

import app.core.bundle.UiUtils;
import app.util.AppNavigation;
import app.util.AppPreferences;

public class GstDetailsNextListener implements View.OnClickListener {
    public final InputGSTDetailsActivity activity;
    public final Dialog dialog;

    public GstDetailsNextListener(InputGSTDetailsActivity inputGSTDetailsActivity, Dialog dialog) {
        this.activity = inputGSTDetailsActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        InputGSTDetailsActivity inputGSTDetailsActivity = this.activity;
        if (inputGSTDetailsActivity.fromBlockScreen) {
            if (inputGSTDetailsActivity.fromIcBlockScreen) {
                UiUtils.saveBooleanPreference(AppPreferences.getInstance(inputGSTDetailsActivity).preferences, "gst_ic_blocking_screen_shown", true);
            }
            // finishAffinity removes this activity and those below it in the task, so back from
            // the dashboard does not return to the blocking flow.
            this.activity.finishAffinity();
            InputGSTDetailsActivity inputGSTDetailsActivity2 = this.activity;
            inputGSTDetailsActivity2.startActivity(AppNavigation.getDashboardIntent(inputGSTDetailsActivity2));
            // Returning here keeps the inventory path from also running.
            return;
        }
        inputGSTDetailsActivity.startActivity(StoreInventoryManagementActivity.createIntent(inputGSTDetailsActivity, 0));
        this.activity.finish();
    }
}
