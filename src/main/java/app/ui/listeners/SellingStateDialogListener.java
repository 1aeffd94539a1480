/*
 * Dialog button handler that dismisses the dialog and sends the activity's selectedState to the
 * store's selling-state update, with an empty second value and a SilentApiCallback for the reply.
 * It then opens the dashboard.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.melvevia.client.AppClient;
import com.ixneto.UpdateSellingAndIcStateRequestModel;

import app.util.AppNavigation;
import app.util.AppUtils;

public class SellingStateDialogListener implements View.OnClickListener {
    public final GstOrderBaseActivity activity;
    public final Dialog dialog;

    public SellingStateDialogListener(GstOrderBaseActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        AppClient.updateSellingAndIcStateForSeller(AppUtils.getStoreId(activity),
                new UpdateSellingAndIcStateRequestModel(activity.selectedState, ""), new SilentApiCallback(activity));

        // The dashboard opens right after the request is sent, without waiting for its result.
        activity.startActivity(AppNavigation.getDashboardIntent(activity));
    }
}
