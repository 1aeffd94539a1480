/*
 * Deletes a product once the user confirms in a dialog. It closes the dialog, shows the activity's
 * progress dialog, and sends a delete request with the auth token and the product id.
 * StoreProductDeleteCallback receives the result together with the product detail and its list
 * position.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.StoreInventoryFilterProductsActivity;
import com.melvevia.client.AppClient;
import com.ixneto.productcustomer.StoreProductDetail;

import app.core.bundle.UiUtils;
import app.util.AppUtils;

public class ProductDeleteClickListener implements View.OnClickListener {

    public final StoreInventoryFilterProductsActivity activity;
    public final Dialog dialog;
    public final StoreProductDetail detail;
    public final int position;

    public ProductDeleteClickListener(StoreInventoryFilterProductsActivity activity, Dialog dialog, StoreProductDetail detail, int position) {
        this.activity = activity;
        this.dialog = dialog;
        this.detail = detail;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        String authToken = AppUtils.getAuthToken(activity);
        // The id is read from the detail through UiUtils rather than taken as a plain field.
        long productId = UiUtils.getProductIdFromDetail(detail);
        // The progress dialog is shown before the request starts and is not hidden here.
        activity.progressDialog.show();
        AppClient.deleteProduct("application/json", authToken, productId, new StoreProductDeleteCallback(activity, detail, position));
    }
}
