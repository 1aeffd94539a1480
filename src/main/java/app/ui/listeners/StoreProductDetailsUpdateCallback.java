/*
 * Completes a product edit once the server returns the updated product. Inside the activity's
 * lifetime it clears the shared GST sub-category cache, dismisses the progress dialog, records the
 * update, copies the server's image ids onto the filtered local images by position, and hands new
 * and deleted images to UploadImageService through a Bundle. The request passed in at construction
 * supplies the product id, and the product's approval flag decides between the approval dialog and
 * returning the product to the caller. On error it only dismisses the dialog and shows the
 * message.
 */
package app.ui.listeners;

import app.util.AppUtils;
import android.content.Intent;
import android.os.Bundle;

import app.api.callbacks.ApiError;
import app.core.bundle.UiUtils;
import app.util.AppConfig;
import app.util.AppPreferences;
import app.util.FeedUtils;

import com.o1.shop.services.UploadImageService;
import com.o1.shop.ui.activity.AddWholesalePriceToProductsActivity;
import com.o1.shop.ui.activity.StoreProductManagementActivity;
import com.melvevia.client.AppClient;
import com.ixneto.GSTSubCategoryHashSetModel;
import com.ixneto.SellerProductImageModel;
import com.ixneto.UpdateProductRequest;
import com.ixneto.productcustomer.ProductEntity;

import org.parceler.Parcels;

import java.util.LinkedHashSet;
import java.util.List;

/**
 * Finishes a product update: clears cached GST sub-categories, matches image ids, and starts the
 * image upload service.
 */
public class StoreProductDetailsUpdateCallback implements AppClient.ApiCallback {
    public final StoreProductManagementActivity activity;
    public final UpdateProductRequest request;

    public StoreProductDetailsUpdateCallback(StoreProductManagementActivity activity, UpdateProductRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onError(ApiError error) {
        // Both callbacks skip all UI work once the activity is finishing, so no dialog is touched
        // on a closing window.
        if (!activity.isFinishing()) {
            activity.progressDialog.dismiss();
            activity.showErrorDialog(FeedUtils.extractMessage(error));
        }
    }

    @Override
    public void onSuccess(Object o) {
        ProductEntity product = (ProductEntity) o;
        if (!activity.isFinishing()) {
            // The shared sub-category cache is cleared and marked unloaded so it is fetched again
            // next time.
            LinkedHashSet<GSTSubCategoryHashSetModel> gstSubCategorySet = BaseClassificationActivity.gstSubCategorySet;
            if (gstSubCategorySet != null) {
                gstSubCategorySet.clear();
            }
            BaseClassificationActivity.subCategoriesLoaded = false;
            activity.progressDialog.dismiss();
            StoreProductManagementActivity.trackProductUpdated(activity, "");
            UiUtils.saveBooleanPreference(AppPreferences.getInstance(activity).preferences, "product_updated", true);
            // Images are matched by position: filtered image i gets the id parsed from server URL
            // i, so the server must return the URLs in the same order and at least as many of
            // them, or get(i) throws.
            List<SellerProductImageModel> newImageList = activity.getFilteredImages();
            // For updated images, fill in the id received from the server
            for (int i = 0; i < newImageList.size(); i++) {
                // The cast expects every entry of getImageUrls to be a String.
                String imageUrl = (String) product.getImageUrls().get(i);
                // The id is the last path segment without its extension, e.g. ".../123.jpg" gives
                // 123; a non-numeric name throws NumberFormatException.
                String imageId = imageUrl.substring(imageUrl.lastIndexOf("/") + 1, imageUrl.lastIndexOf("."));
                newImageList.get(i).setServerImageId(Long.valueOf(imageId));
            }
            // This second list is passed to the service as the deleted images; its size also
            // counts toward starting the service.
            List<SellerProductImageModel> deletedImageList = activity.collectNewImages();
            // The product id is copied from the request before the product is wrapped for the
            // upload service.
            product.setProductId(request.getProduct().getProductId());
            // The service starts only when there are images to upload or delete.
            if (newImageList.size() > 0 || deletedImageList.size() > 0) {
                Intent intent = new Intent(activity, UploadImageService.class);
                Bundle bundle = new Bundle();
                // Parcels.wrap turns the models into Parcelables so they fit in the Bundle; the
                // key names are what UploadImageService looks up.
                bundle.putParcelable("BUNDLE_PRODUCT_ID", Parcels.wrap(product));
                bundle.putParcelable("BUNDLE_NEW_IMAGE_LIST", Parcels.wrap(newImageList));
                bundle.putParcelable("BUNDLE_DELETED_IMAGE_LIST", Parcels.wrap(deletedImageList));
                bundle.putString("MANDATORY_INTENT_EXTRA_KEY", "MANDATORY_INTENT_EXTRA_VALUE");
                intent.putExtras(bundle);
                activity.startService(intent);
            }
            AppUtils.showShortGreyToast(activity, "Product updated successfully");

            // pendingProductName is compared case-insensitively with the simple class name of
            // AddWholesalePriceToProductsActivity; a null name skips the check.
            if (activity.pendingProductName != null &&
                    activity.pendingProductName.equalsIgnoreCase(AddWholesalePriceToProductsActivity.class.getSimpleName())) {
                AppConfig.isPromoBannerShown = true;
            }

            // Products needing approval show the approval status instead of returning the product
            // right away.
            if (product.isProductApprovalRequired()) {
                activity.showProductApprovalDialog(4, request, product);
            } else {
                activity.returnUpdatedProduct(request, product);
            }
        }
    }
}
