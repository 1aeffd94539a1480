/*
 * Click handler for the non-GST disclaimer dialog. It records when the popup was last answered,
 * marks the store as GST non-compliant, closes the dialog and the whole activity stack, and opens
 * the dashboard.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.NonGstStoreDisclaimerActivity;

import app.core.bundle.UiUtils;
import app.util.AppNavigation;
import app.util.AppPreferences;

public class GstDisclaimerClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public final NonGstStoreDisclaimerActivity activity;

    public GstDisclaimerClickListener(NonGstStoreDisclaimerActivity nonGstStoreDisclaimerActivity, Dialog dialog) {
        this.activity = nonGstStoreDisclaimerActivity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        AppPreferences instance = AppPreferences.getInstance(this.activity);
        // The time is saved in epoch milliseconds before the status update is requested.
        UiUtils.saveLongPreference(instance.preferences, "last_checked_gst_popup_timestamp", System.currentTimeMillis());
        this.activity.updateGstStatus("gstnoncompliant");
        this.dialog.dismiss();
        // finishAffinity closes this activity and those below it in the task, but the activity can
        // still start the dashboard afterwards, so the dashboard opens with none of the earlier
        // screens behind it.
        this.activity.finishAffinity();
        NonGstStoreDisclaimerActivity nonGstStoreDisclaimerActivity = this.activity;
        nonGstStoreDisclaimerActivity.startActivity(AppNavigation.getDashboardIntent(nonGstStoreDisclaimerActivity));
    }
}
