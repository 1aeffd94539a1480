/*
 * Click handler in a purchase history detail dialog that closes the dialog and asks the detail
 * screen to reorder the items of the order it was built with.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.UserPurchaseHistoryDetail;
import com.ixneto.PurchaseHistoryOrder;

public class PurchaseHistoryActionListener implements View.OnClickListener {
    public final UserPurchaseHistoryDetail detail;
    public final Dialog dialog;
    public final PurchaseHistoryOrder order;

    public PurchaseHistoryActionListener(UserPurchaseHistoryDetail userPurchaseHistoryDetail, Dialog dialog2, PurchaseHistoryOrder purchaseHistoryOrder) {
        this.detail = userPurchaseHistoryDetail;
        this.dialog = dialog2;
        this.order = purchaseHistoryOrder;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the reorder starts, so it is gone whatever reorderItems
        // does next.
        this.dialog.dismiss();
        this.detail.reorderItems(this.order);
    }
}
