/*
 * Confirms a reorder from a dialog on the purchase history screen. The dialog closes first, then
 * the activity's reorder runs for the order that was captured when the listener was built.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.UserPurchaseHistoryActivity;
import com.ixneto.PurchaseHistoryOrder;

public final class PurchaseHistoryOrderClickListener implements View.OnClickListener {
    public final UserPurchaseHistoryActivity activity;
    public final Dialog dialog;
    /**
     * Fixed at construction, so each listener is bound to exactly one order.
     */
    public final PurchaseHistoryOrder purchaseOrder;

    @Override
    public final void onClick(View view) {
        Dialog shownDialog = this.dialog;
        shownDialog.dismiss();

        UserPurchaseHistoryActivity historyActivity = this.activity;
        historyActivity.reorder(this.purchaseOrder);
    }

    public PurchaseHistoryOrderClickListener(UserPurchaseHistoryActivity activity, Dialog dialog, PurchaseHistoryOrder purchaseOrder) {
        this.activity = activity;
        this.dialog = dialog;
        this.purchaseOrder = purchaseOrder;
    }
}
