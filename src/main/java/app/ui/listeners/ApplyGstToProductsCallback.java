/*
 * Finishes a bulk request that assigns one GST subcategory to a list of store products. On success
 * it writes the requested subcategory id and its model onto each product held in memory, so the
 * screen matches without a reload, and clears the adapter's selection. It then confirms with a
 * dialog, or with a toast if no dialog could be made. The add-GST button stays visible only while
 * the adapter still has rows. Errors close the progress dialog and show the server message.
 */
package app.ui.listeners;

import android.app.Dialog;

import android.view.View;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.StoreInventoryFilterProductsActivity;
import com.melvevia.client.AppClient;
import com.ixneto.BulkProductGstSubCategoryRequestModel;
import com.ixneto.GSTSubCategoryModel;
import com.ixneto.SuccessResponse;
import com.ixneto.productcustomer.StoreProductDetail;

import java.util.List;

import app.api.callbacks.ApiError;
import app.util.AppUtils;
import app.util.FeedUtils;

public class ApplyGstToProductsCallback implements AppClient.ApiCallback<SuccessResponse> {

    public final StoreInventoryFilterProductsActivity activity;
    public final List<StoreProductDetail> items;
    public final GSTSubCategoryModel gstCategory;
    public final BulkProductGstSubCategoryRequestModel request;

    /**
     * The constructor takes the list, then the request, then the category; the request supplies
     * the id and the category supplies the model shown on each product.
     */
    public ApplyGstToProductsCallback(StoreInventoryFilterProductsActivity storeInventoryFilterProductsActivity, List<StoreProductDetail> list, BulkProductGstSubCategoryRequestModel bulkProductGstSubCategoryRequestModel, GSTSubCategoryModel gSTSubCategoryModel) {
        this.activity = storeInventoryFilterProductsActivity;
        this.items = list;
        this.request = bulkProductGstSubCategoryRequestModel;
        this.gstCategory = gSTSubCategoryModel;
    }

    @Override
    public void onError(ApiError apiError) {
        // Like onSuccess, this checks isFinishing before touching dialogs.
        if (!this.activity.isFinishing()) {
            this.activity.progressDialog.dismiss();
            this.activity.showErrorDialog(FeedUtils.extractMessage(apiError));
        }
    }

    @Override
    public void onSuccess(SuccessResponse successResponse) {
        if (!this.activity.isFinishing()) {
            this.activity.progressDialog.dismiss();
            // A null list skips the local update, but the confirmation is still shown.
            if (this.items != null) {
                for (int i2 = 0; i2 < this.items.size(); i2++) {
                    this.items.get(i2).getProduct().setGstSubcategoryId(this.request.getGstSubcategoryId());
                    this.items.get(i2).getProduct().setGstSubCategoryInfo(this.gstCategory);
                    // removeSelectedItems is called once per product inside the loop, so three
                    // products run it three times; an empty list never calls it.
                    if (this.activity.productAdapter != null) {
                        this.activity.productAdapter.removeSelectedItems();
                    }
                }
            }
            String string = this.activity.getResources().getString(R.string.gst_successfully_applied);
            Dialog createSuccessDialog = AppUtils.createSuccessDialog(this.activity, string);
            if (createSuccessDialog != null) {
                createSuccessDialog.show();
            } else {
                AppUtils.showShortGreyToast(this.activity, string);
            }
            // The item count is read after the selection has been removed, and a count of zero
            // hides the button with GONE.
            if (this.activity.productAdapter.getItemCount() > 0) {
                this.activity.addGstButton.setVisibility(View.VISIBLE);
            } else {
                this.activity.addGstButton.setVisibility(View.GONE);
            }
        }
    }
}
