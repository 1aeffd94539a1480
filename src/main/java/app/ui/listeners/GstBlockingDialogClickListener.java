/*
 * Click handler for the GST blocking dialog on the static web view screen. It closes the dialog,
 * shows the loading bar, records that the blocking screen has been shown, and then asks the API to
 * assign a GST helper for the store and the activity's selectedState.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.o1.shop.ui.activity.StaticWebViewActivity;
import com.melvevia.client.AppClient;

import app.api.callbacks.SuccessNotifyCallbackG;
import app.util.AppPreferences;
import app.util.AppUtils;

public class GstBlockingDialogClickListener implements View.OnClickListener {

    public final StaticWebViewActivity activity;
    public final Dialog dialog;

    public GstBlockingDialogClickListener(final StaticWebViewActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.loadingProgressBar.setVisibility(View.VISIBLE);
        SharedPreferences.Editor editor = AppPreferences.getInstance(activity).preferences.edit();
        // The flag is saved with apply before the request is sent, so it stays set whatever the
        // request returns.
        editor.putBoolean("gst_ic_blocking_screen_shown", true);
        editor.apply();
        // The reply goes through SuccessNotifyCallbackG to a StaticWebViewCallback that holds the
        // same activity.
        AppClient.getApiClient().assignShop101HelperForGST(AppUtils.getStoreId(activity),activity.selectedState).enqueue(new SuccessNotifyCallbackG(new StaticWebViewCallback(activity)));
    }
}
