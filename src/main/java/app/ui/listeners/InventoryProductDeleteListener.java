/*
 * Confirms a product delete from a dialog in StoreInventorySearchActivity. It closes the dialog,
 * takes the product id from the StoreProductDetail, and asks the server to delete it using the
 * user's auth token. The reply goes to DeleteProductCallback, which receives the activity, the
 * same product and its list position.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.StoreInventorySearchActivity;
import com.melvevia.client.AppClient;
import com.ixneto.productcustomer.StoreProductDetail;

import app.core.bundle.UiUtils;
import app.util.AppUtils;

public class InventoryProductDeleteListener implements View.OnClickListener {
    public final StoreInventorySearchActivity activity;
    public final Dialog dialog;
    public final StoreProductDetail product;
    /**
     * This is the row index captured when the dialog was built, passed on unchanged. If the list
     * shifts before the reply, it no longer points at this product.
     */
    public final int position;

    public InventoryProductDeleteListener(StoreInventorySearchActivity storeInventorySearchActivity, Dialog dialog, StoreProductDetail storeProductDetail, int position) {
        this.activity = storeInventorySearchActivity;
        this.dialog = dialog;
        this.product = storeProductDetail;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        StoreInventorySearchActivity storeInventorySearchActivity = this.activity;
        StoreProductDetail storeProductDetail = this.product;
        int itemPosition = this.position;
        int flag = StoreInventorySearchActivity.DEFAULT_FLAG;
        storeInventorySearchActivity.getClass();
        String authToken = AppUtils.getAuthToken(storeInventorySearchActivity);
        long productId = UiUtils.getProductIdFromDetail(storeProductDetail);
        storeInventorySearchActivity.progressDialog.dismiss();
        AppClient.deleteProduct("application/json", authToken, productId, new DeleteProductCallback(storeInventorySearchActivity, storeProductDetail, itemPosition));
    }
}
