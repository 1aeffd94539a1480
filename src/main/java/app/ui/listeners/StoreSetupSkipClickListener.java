/*
 * Skips store setup from a dialog button: it hides the soft keyboard, finishes the setup screen
 * and dismisses the dialog.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.StoreSetupActivity;

import app.util.AppUtils;

public class StoreSetupSkipClickListener implements View.OnClickListener {
    public final StoreSetupActivity activity;
    public final Dialog dialog;

    public StoreSetupSkipClickListener(StoreSetupActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden first so it does not linger after the screen closes.
        AppUtils.hideKeyboardFromActivity(activity);
        activity.finish();
        dialog.dismiss();
    }
}
