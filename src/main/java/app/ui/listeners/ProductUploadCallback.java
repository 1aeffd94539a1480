/*
 * Handles the reply to a bulk upload of similar products. On error it closes the progress dialog
 * and shows the message. On success it records the upload time, tracks the event, raises the
 * stored product and inventory counters by the number of uploaded images, shows a count toast,
 * then either opens the approval dialog or leaves the screen. Both paths do nothing once the
 * activity is finishing.
 */
package app.ui.listeners;

import app.api.callbacks.ApiError;
import app.core.bundle.UiUtils;
import app.util.AppConfig;
import app.util.AppPreferences;
import app.util.FeedUtils;
import app.popup.rating.RatingReviewDialog;

import com.o1.shop.ui.activity.StoreProductManagementActivity;
import com.melvevia.client.AppClient;
import com.ixneto.productcustomer.ProductEntity;
import com.ixneto.storeproductmanagement.BulkUploadResponseModel;
import com.ixneto.storeproductmanagement.SimilarProductsBulkUploadRequestModel;

public class ProductUploadCallback implements AppClient.ApiCallback {
    public final StoreProductManagementActivity activity;
    public final SimilarProductsBulkUploadRequestModel request;

    public ProductUploadCallback(StoreProductManagementActivity activity, SimilarProductsBulkUploadRequestModel request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onError(ApiError error) {
        if (!activity.isFinishing()) {
            activity.progressDialog.dismiss();
            activity.showErrorDialog(FeedUtils.extractMessage(error));
        }
    }

    @Override
    public void onSuccess(Object object) {
        BulkUploadResponseModel response = (BulkUploadResponseModel) object;
        if (!activity.isFinishing()) {
            FeedUtils.saveLastProductUploadTime(activity);
            activity.progressDialog.dismiss();
            StoreProductManagementActivity.trackProductAdded(activity, 0L, request.getProductImageIdList().size(), 1);
            UiUtils.saveBooleanPreference(AppPreferences.getInstance(activity).preferences, "product_added", true);
            // The new-product counter grows by the image count, so a stored 5 plus 3 uploaded
            // images saves 8.
            int count = AppPreferences.getInstance(activity).getInt(AppConfig.newProductCountKey);
            AppPreferences.getInstance(activity).putInt(AppConfig.newProductCountKey, request.getProductImageIdList().size() + count);

            boolean approvalRequired = false;

            // Approval is needed if any non-null entry asks for it. The loop stops at the first
            // such entry, and a null or empty list leaves approvalRequired false.
            if (response != null && response.getProductEntityList() != null && response.getProductEntityList().size() > 0) {
                for (int i = 0; i < response.getProductEntityList().size(); i++) {
                    if (response.getProductEntityList().get(i) != null &&
                            ((ProductEntity) response.getProductEntityList().get(i)).isProductApprovalRequired()) {
                        approvalRequired = true;
                        break;
                    }
                }
            }

            // inventory_count starts from 0 when it was never saved, so a first upload of 3 images
            // stores 3.
            long currentCount = AppPreferences.getInstance(activity).preferences
                    .getLong("inventory_count", 0L) + request.getProductImageIdList().size();
            UiUtils.saveLongPreference(AppPreferences.getInstance(activity).preferences, "inventory_count", currentCount);

            activity.showErrorToast(request.getProductImageIdList().size() + " Products uploaded successfully");

            AppConfig.pendingProductCount = request.getProductImageIdList().size();
            if (approvalRequired) {
                activity.showProductApprovalDialog(1, null, null);
            } else {
                activity.exitWithResult();
            }

            // The rating prompt is submitted on both the approval path and the exit path.
            RatingReviewDialog.submitRating(AppConfig.shortTimeoutMs, RatingReviewDialog.RatingType.PRODUCT_ADDED);
        }
    }
}
