/*
 * Handles the result of uploading a batch of Instagram posts as store products. On success it
 * records the upload time, logs the batch count and adds the batch size to three stored counters
 * (new products, Instagram uploads, inventory), then shows a toast. After that it opens the
 * product approval dialog if any returned product needs approval, or else exits the screen with a
 * result. On error it puts the current Instagram element back into the activity's selection and
 * shows the server message.
 */
package app.ui.listeners;

import android.content.SharedPreferences;

import com.o1.shop.ui.activity.StoreProductManagementActivity;
import com.melvevia.client.AppClient;
import com.ixneto.InstagramProductElements;
import com.ixneto.storeproductmanagement.BulkInstagramProductUploadRequestModel;
import com.ixneto.storeproductmanagement.BulkUploadResponseModel;

import app.api.callbacks.ApiError;
import app.core.bundle.UiUtils;
import app.util.AppConfig;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;

public class BulkInstagramUploadCallback implements AppClient.ApiCallback<BulkUploadResponseModel> {
    public final StoreProductManagementActivity activity;
    public final BulkInstagramProductUploadRequestModel request;

    public BulkInstagramUploadCallback(StoreProductManagementActivity storeProductManagementActivity, BulkInstagramProductUploadRequestModel bulkInstagramProductUploadRequestModel) {
        this.activity = storeProductManagementActivity;
        this.request = bulkInstagramProductUploadRequestModel;
    }

    @Override
    public void onError(ApiError apiError) {
        if (!this.activity.isFinishing()) {
            StoreProductManagementActivity storeProductManagementActivity = this.activity;
            InstagramProductElements instagramProductElements = storeProductManagementActivity.instagramProductElements;
            if (instagramProductElements != null) {
                // The element's Instagram id is added back through the activity's static helper,
                // so the failed post returns to the selection.
                StoreProductManagementActivity.addSelectedInstagramElement(storeProductManagementActivity, instagramProductElements.getInstagramId());
            }
            this.activity.progressDialog.dismiss();
            AppUtils.showShortGreyToast(this.activity, FeedUtils.extractMessage(apiError));
        }
    }

    @Override
    public void onSuccess(BulkUploadResponseModel bulkUploadResponseModel) {
        boolean z;
        BulkUploadResponseModel bulkUploadResponseModel2 = bulkUploadResponseModel;
        if (!this.activity.isFinishing()) {
            FeedUtils.saveLastProductUploadTime(this.activity);
            this.activity.progressDialog.dismiss();
            // The batch size is the number of upload request entities sent, not the number of
            // products the server returned; every counter below grows by this value.
            int size = this.request.getInstagramProductUploadRequestEntity().size();
            StoreProductManagementActivity.trackProductAdded(this.activity, 0L, size, 1);
            String str = AppConfig.appName;
            UiUtils.saveBooleanPreference(AppPreferences.getInstance(this.activity).preferences, "product_added", true);
            // Each counter is read, increased and written back, so a stored inventory count of 10
            // and a batch of 3 becomes 13; the two counters read with explicit defaults start from
            // 0 when their key is missing.
            int i3 = AppPreferences.getInstance(this.activity).getInt(AppConfig.newProductCountKey);
            SharedPreferences sharedPreferences = AppPreferences.getInstance(this.activity).preferences;
            int i5 = sharedPreferences.getInt("number_of_insta_product_uploaded", 0);
            AppPreferences.getInstance(this.activity).putInt(AppConfig.newProductCountKey, i3 + size);
            UiUtils.saveIntPreference(AppPreferences.getInstance(this.activity).preferences, "number_of_insta_product_uploaded", i5 + size);
            long inventoryCount = AppPreferences.getInstance(this.activity).preferences.getLong("inventory_count", 0L) + size;
            UiUtils.saveLongPreference(AppPreferences.getInstance(this.activity).preferences, "inventory_count", inventoryCount);
            AppUtils.showShortGreyToast(this.activity, "Products uploaded successfully");
            // pendingProductCount is overwritten with this batch's size rather than added to.
            AppConfig.pendingProductCount = size;
            // The scan stops at the first non-null entity that needs approval and skips null
            // entries; a null reply or a null or empty list goes straight to exitWithResult.
            if (!(bulkUploadResponseModel2 == null || bulkUploadResponseModel2.getProductEntityList() == null || bulkUploadResponseModel2.getProductEntityList().size() <= 0)) {
                int i6 = 0;
                while (true) {
                    if (i6 >= bulkUploadResponseModel2.getProductEntityList().size()) {
                        z = false;
                        break;
                    } else if (bulkUploadResponseModel2.getProductEntityList().get(i6) != null && bulkUploadResponseModel2.getProductEntityList().get(i6).isProductApprovalRequired()) {
                        z = true;
                        break;
                    } else {
                        i6++;
                    }
                }
                if (z) {
                    // Any product needing approval finishes with result 1 and returns, so
                    // exitWithResult does not run.
                    this.activity.showProductApprovalDialog(1, null, null);
                    return;
                }
            }
            this.activity.exitWithResult();
        }
    }
}
