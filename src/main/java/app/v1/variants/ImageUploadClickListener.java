/*
 * Click handler that closes the given dialog and then shows the StoreProductManagementActivity's
 * bottom sheet, tagged "imageUploadBottomSheetDialog", on that activity's fragment manager.
 */
package app.v1.variants;

import android.app.Dialog;
import android.view.View;

public class ImageUploadClickListener implements View.OnClickListener {

    public final ProductManagementDialog productManagementDialog;
    public final Dialog dialog;

    public ImageUploadClickListener(ProductManagementDialog productManagementDialog, Dialog productImagesDialog) {
        this.productManagementDialog = productManagementDialog;
        this.dialog = productImagesDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        productManagementDialog.activity.bottomSheet.show(productManagementDialog.activity.getSupportFragmentManager(), "imageUploadBottomSheetDialog");
    }
}
