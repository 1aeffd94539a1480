/*
 * Handles the continue button of a dialog in GSTSetupActivity. It closes the dialog, sends the
 * store's chosen selling state with an empty second field, then opens the dashboard and clears the
 * task. The reply goes to GstSetupCallback. Navigation does not wait for it, so the activity may
 * already be finishing when the reply arrives.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.GSTSetupActivity;
import com.melvevia.client.AppClient;
import com.ixneto.UpdateSellingAndIcStateRequestModel;

import app.util.AppNavigation;
import app.util.AppUtils;

public class GstSetupContinueListener implements View.OnClickListener {
    public final GSTSetupActivity activity;
    public final Dialog dialog;

    public GstSetupContinueListener(GSTSetupActivity gSTSetupActivity, Dialog dialog) {
        this.activity = gSTSetupActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        GSTSetupActivity gSTSetupActivity = this.activity;
        int flag = GSTSetupActivity.defaultFlag;
        gSTSetupActivity.getClass();
        AppClient.updateSellingAndIcStateForSeller(AppUtils.getStoreId(gSTSetupActivity), new UpdateSellingAndIcStateRequestModel(gSTSetupActivity.selectedState, ""), new GstSetupCallback(gSTSetupActivity));
        GSTSetupActivity gSTSetupActivity2 = this.activity;
        // The dashboard is started before finishAffinity, so the task still has an activity to
        // show.
        gSTSetupActivity2.startActivity(AppNavigation.getDashboardIntent(gSTSetupActivity2));
        this.activity.finishAffinity();
    }
}
