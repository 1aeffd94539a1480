/*
 * Click handler that dismisses the dialog it was given; the purchase-history detail passed to the
 * constructor is not kept.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.UserPurchaseHistoryDetail;

public class DetailDismissListener implements View.OnClickListener {

    public final Dialog dialog;

    public DetailDismissListener(UserPurchaseHistoryDetail detail, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
