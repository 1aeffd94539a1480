/*
 * Confirm button of the GST illustration dialog on the product management screen. Depending on the
 * screen flow type, it either updates the existing product with a pending classification status or
 * uploads it as new, then closes the dialog. The status string is set before updateProduct, so the
 * update carries it.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.StoreProductManagementActivity;

public final class GstIllustrationConfirmListener implements View.OnClickListener {

    private final StoreProductManagementActivity activity;
    private final Dialog dialog;

    public GstIllustrationConfirmListener(StoreProductManagementActivity storeProductManagementActivity, Dialog dialog) {
        this.activity = storeProductManagementActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        StoreProductManagementActivity storeProductManagementActivity = this.activity;
        Dialog dialog = this.dialog;
        int i = storeProductManagementActivity.screenFlowType;
        // Flow types 92 and 95 update an existing product with a pending classification; any other
        // flow submits it as new.
        if (i == 92 || i == 95) {
            storeProductManagementActivity.productStatus = "gstclassificationpending";
            storeProductManagementActivity.updateProduct();
        } else {
            storeProductManagementActivity.uploadProduct();
        }
        // Both branches reach this line, so the dialog closes after the save call starts.
        dialog.dismiss();
    }
}
