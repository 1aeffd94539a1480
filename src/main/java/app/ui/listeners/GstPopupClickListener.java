/*
 * Handles the GST popup's button. It records when the popup was last handled, posts GST details
 * marked with the temporary status "getmyowngst", and sends the user to the dashboard.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.GetGstPackageActivity;
import com.melvevia.client.AppClient;
import com.ixneto.GSTDetailsModel;

import app.util.AppNavigation;
import app.util.AppPreferences;
import app.util.AppUtils;

public class GstPopupClickListener implements View.OnClickListener {

    public final GetGstPackageActivity activity;
    public final Dialog dialog;

    public GstPopupClickListener(GetGstPackageActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        AppPreferences
                .getInstance(activity)
                .preferences.edit()
                .putLong("last_checked_gst_popup_timestamp",
                        System.currentTimeMillis())
                .apply();
        GSTDetailsModel model = new GSTDetailsModel();
        model.setTempVerificationStatus("getmyowngst");
        // The request is sent without waiting for its reply; GetGstPackageCallback receives the
        // result after this screen has been closed.
        AppClient.postGSTDetails(AppUtils.getAuthToken(activity), AppUtils.getStoreId(activity), model,
                new GetGstPackageCallback(activity));
        // finishAffinity closes this screen and those below it in the task, so pressing back on
        // the dashboard does not return here.
        activity.finishAffinity();
        activity.startActivity(AppNavigation.getDashboardIntent(activity));
    }
}
