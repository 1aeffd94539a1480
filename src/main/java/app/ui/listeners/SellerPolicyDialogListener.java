/*
 * Dismisses the given dialog, then finishes SellerStorePolicyActivity, so one tap closes both.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.SellerStorePolicyActivity;

public class SellerPolicyDialogListener implements View.OnClickListener {

    public final Dialog dialog;
    public final SellerStorePolicyActivity activity;

    public SellerPolicyDialogListener(SellerStorePolicyActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissing before finish keeps the dialog from being left showing over an activity that
        // is closing.
        dialog.dismiss();
        activity.finish();
    }
}
