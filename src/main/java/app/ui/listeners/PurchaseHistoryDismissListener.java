/*
 * Click handler used on the purchase history detail screen that only dismisses the dialog it was
 * created with.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.UserPurchaseHistoryDetail;

public class PurchaseHistoryDismissListener implements View.OnClickListener {

    private final Dialog dialog;

    public PurchaseHistoryDismissListener(UserPurchaseHistoryDetail activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
