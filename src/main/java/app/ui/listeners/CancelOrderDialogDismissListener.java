/*
 * Click handler for the cancel-order dialog that dismisses the dialog it was built with and makes
 * no other visible change.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.UserPurchaseHistoryActivity;

/**
 * Only dismisses the dialog; the shouldRefresh value read here is never used.
 */
public final class CancelOrderDialogDismissListener implements View.OnClickListener {

    public final Dialog dialog;

    public CancelOrderDialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        boolean refreshState = UserPurchaseHistoryActivity.shouldRefresh;
        // Dismiss acts on the dialog held since construction, not on the view that was clicked.
        this.dialog.dismiss();
    }
}
