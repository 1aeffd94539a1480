/*
 * Closes the ads screen from a dialog button. The dialog is dismissed before the activity
 * finishes, so it is not left attached to a window that is going away.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.RunFacebookAdsActivity;

public final class FacebookAdsCloseListener implements View.OnClickListener {
    public final RunFacebookAdsActivity activity;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        Dialog shownDialog = this.dialog;
        shownDialog.dismiss();

        RunFacebookAdsActivity adsActivity = this.activity;
        adsActivity.finish();
    }

    public FacebookAdsCloseListener(RunFacebookAdsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
