/*
 * Dialog button handler on the product-management screen. For screen flow types 95 and 92 it
 * validates the input; valid input either closes the screen unchanged or sends a product update,
 * depending on the GST subcategory. Any other flow type only dismisses the dialog, as do failed
 * validations after their errors are shown.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.StoreProductManagementActivity;
import com.ixneto.GSTSubCategoryModel;
import com.ixneto.productcustomer.StoreProductDetail;

import app.util.AppUtils;

public final class StoreProductDialogClickListener implements View.OnClickListener {
    public final StoreProductManagementActivity activity;
    public final Dialog dialog;

    public StoreProductDialogClickListener(StoreProductManagementActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        StoreProductManagementActivity activity = this.activity;
        Dialog dialog = this.dialog;
        int n = activity.screenFlowType;

        if (n == 95 || n == 92) {
            // validateInput gives the pass/fail answer; on failure validateInputs runs instead,
            // which leaves the screen open.
            if (activity.validateInput()) {
                activity.hideHints();
                StoreProductDetail detail = activity.buildProductDetail();

                // The stored classification is read here, so the comparison uses whatever GST
                // subcategory was last saved for this activity.
                GSTSubCategoryModel gst = AppUtils.getGstClassification(activity);

                // As in handleSaveClick, a GST subcategory matching the stored classification
                // closes the screen without sending the product; a changed one updates it.
                if (detail.getProduct().getGstSubcategoryId() == gst.getGstSubcategoryId()) {
                    activity.finishWithoutChanges();
                } else {
                    activity.updateProduct();
                }
            } else {
                activity.validateInputs();
            }
        }
        // The dialog is dismissed on every path, including failed validation and flow types other
        // than 92 and 95.
        dialog.dismiss();
    }
}
