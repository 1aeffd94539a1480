/*
 * On click, dismisses the given dialog and sends a GST compliance request for the current store,
 * built from a CATaxFilingRequestModel of 0L and false. The response passes through
 * SuccessNotifyCallbackD to a GstDiscontinuedCallback bound to the same activity.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.GSTSetupActivity;
import com.melvevia.client.AppClient;
import com.ixneto.CATaxFilingRequestModel;
import app.api.callbacks.SuccessNotifyCallbackD;
import app.util.AppUtils;

public class GstSetupClickListener implements View.OnClickListener {

    private final Dialog dialog;
    private final GSTSetupActivity activity;

    public GstSetupClickListener(GSTSetupActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes before the request is queued, so it is gone whatever the request's
        // outcome.
        dialog.dismiss();
        long storeId = AppUtils.getStoreId(activity);
        CATaxFilingRequestModel model = new CATaxFilingRequestModel(0L, false);
        AppClient.ApiCallback apiCallback = new GstDiscontinuedCallback(activity);
        AppClient.getApiClient().requestGSTCompliance(storeId, model).enqueue(new SuccessNotifyCallbackD(apiCallback));
    }
}
