/*
 * Handles the confirm click of a bulk delete dialog. It closes the dialog, collects product ids
 * from the inventory screen's selected products, and sends one delete request for all of them. The
 * response goes to a retrying callback that wraps the products-deleted handler, and no request is
 * sent when no usable id is found.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.StoreInventoryManagementActivity;
import com.melvevia.client.AppClient;
import com.ixneto.LongListWrapper;
import com.ixneto.productcustomer.ProductEntity;
import com.ixneto.productcustomer.StoreProductDetail;

import app.api.callbacks.SuccessResponseRetryCallback;
import app.util.AppUtils;

import java.util.ArrayList;

public class DeleteProductsClickListener implements View.OnClickListener {
    public final StoreInventoryManagementActivity activity;
    public final Dialog dialog;

    public DeleteProductsClickListener(StoreInventoryManagementActivity storeInventoryManagementActivity, Dialog dialog2) {
        this.activity = storeInventoryManagementActivity;
        this.dialog = dialog2;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The dialog closes first, so it is gone even when no request is sent.
        this.dialog.dismiss();
        StoreInventoryManagementActivity storeInventoryManagementActivity = this.activity;
        String authToken = AppUtils.getAuthToken(storeInventoryManagementActivity);
        ArrayList<Long> arrayList = new ArrayList<>();
        for (StoreProductDetail storeProductDetail : storeInventoryManagementActivity.selectedProducts) {
            ProductEntity product = storeProductDetail.getProduct();
            // Items with no product, or whose id is 0, are skipped; for example, ids 5, 0 and 9
            // send only 5 and 9.
            if (!(product == null || product.getProductId().longValue() == 0)) {
                arrayList.add(product.getProductId());
            }
        }
        if (arrayList.size() == 0) {
            AppUtils.showShortGreyToast(storeInventoryManagementActivity, "Product deletion failed. Please try selecting products again");
            return;
        }
        LongListWrapper longListWrapper = new LongListWrapper();
        longListWrapper.setListElements(arrayList);
        // The loader is shown only once a request is about to be sent, so the empty case leaves it
        // hidden.
        storeInventoryManagementActivity.loaderDialog.show();
        AppClient.getApiClient().deleteMultipleProducts(authToken, longListWrapper).enqueue(new SuccessResponseRetryCallback(new ProductsDeleteCallback(storeInventoryManagementActivity)));
    }
}
