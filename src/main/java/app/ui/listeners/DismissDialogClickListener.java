/*
 * Click handler that dismisses the dialog it was built with. It reads
 * UserPurchaseHistoryActivity.shouldRefresh into a local that nothing else uses.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.UserPurchaseHistoryActivity;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Dialog dialog = this.dialog;
        boolean shouldRefresh = UserPurchaseHistoryActivity.shouldRefresh;
        dialog.dismiss();
    }
}
