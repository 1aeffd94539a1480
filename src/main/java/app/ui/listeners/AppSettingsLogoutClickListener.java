/*
 * Runs the logout after the user confirms it in a dialog: it closes the dialog, shows a loading
 * indicator, and sends a logout request. The request carries the saved auth token and store id.
 * Its response goes to a FacebookLogoutCallback wrapped in SuccessResponseCallbackNine.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.AppSettingsActivity;
import com.melvevia.client.AppClient;

import app.api.callbacks.SuccessResponseCallbackNine;
import app.util.AppUtils;

public final class AppSettingsLogoutClickListener implements View.OnClickListener {
    public final AppSettingsActivity activity;
    public final Dialog dialog;

    public AppSettingsLogoutClickListener(AppSettingsActivity appSettingsActivity, Dialog dialog) {
        this.activity = appSettingsActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The confirmation dialog is dismissed first, so only the loading dialog is on screen
        // while the request runs.
        dialog.dismiss();
        activity.loadingDialog.show();
        String authToken = AppUtils.getAuthToken(activity);
        long storeId = AppUtils.getStoreId(activity);
        FacebookLogoutCallback logoutCallback = new FacebookLogoutCallback(activity);
        // The request is enqueued rather than run in place, so the network call stays off the
        // click handler's thread.
        AppClient.getApiService().logoutFacebook(authToken, storeId).enqueue(new SuccessResponseCallbackNine(logoutCallback));
    }
}
