/*
 * Click handler for a product management dialog that dismisses the dialog and then runs one
 * activity step chosen by the action type given at construction. Type 1 exits with a result, 2
 * resets the form, 3 launches image upload and 4 returns the updated product built from the stored
 * request and entity. Any other value only dismisses. The request and product are used only for
 * type 4.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.StoreProductManagementActivity;
import com.ixneto.UpdateProductRequest;
import com.ixneto.productcustomer.ProductEntity;

public final class ProductActionListener implements View.OnClickListener {
    public final StoreProductManagementActivity activity;
    public final Dialog dialog;
    public final int actionType;
    public final UpdateProductRequest updateRequest;
    public final ProductEntity product;

    @Override
    public final void onClick(View view) {
        StoreProductManagementActivity storeProductManagementActivity = this.activity;
        Dialog dialog = this.dialog;
        int i = this.actionType;
        UpdateProductRequest updateProductRequest = this.updateRequest;
        ProductEntity productEntity = this.product;
        // Dismissing before the branch closes the dialog even for an unknown action type.
        dialog.dismiss();
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i == 4) {
                        storeProductManagementActivity.returnUpdatedProduct(updateProductRequest, productEntity);
                        return;
                    }
                    return;
                }
                storeProductManagementActivity.launchImageUpload();
            } else {
                storeProductManagementActivity.resetForm();
            }
        } else {
            storeProductManagementActivity.exitWithResult();
        }
    }

    public ProductActionListener(StoreProductManagementActivity storeProductManagementActivity, Dialog dialog, int i, UpdateProductRequest updateProductRequest, ProductEntity productEntity) {
        this.activity = storeProductManagementActivity;
        this.dialog = dialog;
        this.actionType = i;
        this.updateRequest = updateProductRequest;
        this.product = productEntity;
    }
}
