/*
 * Receives the result of a bulk request that sets a GST subcategory on several products shown in a
 * ProductInventoryFragment. On success, while the fragment is attached, it dismisses the progress
 * dialog and writes the requested subcategory id and info into each product object held in the
 * list. It then shows a success dialog, or a toast if no dialog is created, with a message chosen
 * by the "is_gst_mandatory" preference. After that, whether or not the fragment is attached, it
 * resets the share toolbar of the fragment's selection host. On error it dismisses the progress
 * dialog and shows the extracted error message.
 */
package app.store.ui;

import android.app.Dialog;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.StoreInventoryManagementActivity;
import com.melvevia.client.AppClient;
import com.ixneto.BulkProductGstSubCategoryRequestModel;
import com.ixneto.GSTSubCategoryModel;
import com.ixneto.SuccessResponse;
import com.ixneto.productcustomer.StoreProductDetail;

import app.api.callbacks.ApiError;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;

import java.util.List;

public class GstApplyCallback implements AppClient.ApiCallback {

    public final ProductInventoryFragment fragment;
    /**
     * An untyped List whose elements are cast to StoreProductDetail; any other element type makes
     * onSuccess throw ClassCastException.
     */
    public final List products;
    public final BulkProductGstSubCategoryRequestModel gstRequest;
    public final GSTSubCategoryModel gstSubCategory;

    public GstApplyCallback(ProductInventoryFragment fragment, List products,
                            BulkProductGstSubCategoryRequestModel gstRequest,
                            GSTSubCategoryModel gstSubCategory) {
        this.fragment = fragment;
        this.products = products;
        this.gstRequest = gstRequest;
        this.gstSubCategory = gstSubCategory;
    }

    @Override
    public void onError(ApiError error) {
        fragment.progressDialog.dismiss();
        fragment.showErrorDialog(FeedUtils.extractMessage(error));
    }

    @Override
    public void onSuccess(Object object) {
        final SuccessResponse response = (SuccessResponse)object;
        if(fragment.getHostActivity() != null) {
            fragment.progressDialog.dismiss();
            if(products != null) {
                // The product objects already held in the list are updated in place, so views that
                // use them see the new subcategory without reloading from the server.
                for (int i = 0; i < products.size(); i++) {
                    ((StoreProductDetail)products.get(i)).getProduct().setGstSubcategoryId(gstRequest.getGstSubcategoryId());
                    ((StoreProductDetail)products.get(i)).getProduct().setGstSubCategoryInfo(gstSubCategory);
                }
            }

            String message = fragment.getHostActivity().getResources().getString(R.string.gst_successfully_applied);
            boolean isGstMandatory = AppPreferences.getInstance(fragment.getContext()).preferences.getBoolean("is_gst_mandatory", false);
            // When the preference is false or missing, the message is replaced by the variant
            // string for the non-mandatory case.
            if(!isGstMandatory){
                message = fragment.getHostActivity().getResources().getString(R.string.gst_removed_gst_successfully_applied);
            }
            Dialog successDialog = AppUtils.createSuccessDialog(fragment.getHostActivity(), message);
            if(successDialog != null) {
                successDialog.show();
            } else {
                AppUtils.showShortGreyToast(fragment.getHostActivity(), message);
            }
        }

        // The selection host is cast to StoreInventoryManagementActivity, so any other host type
        // would throw ClassCastException here.
        if(fragment.selectionHost != null) {
            ((StoreInventoryManagementActivity) fragment.selectionHost).resetShareToolbar();
        }
    }

}
