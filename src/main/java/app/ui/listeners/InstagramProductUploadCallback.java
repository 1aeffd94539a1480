/*
 * Handles the server reply after an Instagram post is uploaded as a product. On error it puts the
 * Instagram element back through addSelectedInstagramElement and shows the error message. On
 * success it raises stored product counters, starts UploadImageService for the product's other
 * images, and then shows the approval dialog, calls launchImageUpload, or exits. That choice
 * depends on whether more Instagram products remain and whether approval is required. Both paths
 * skip all work once the activity is finishing.
 */
package app.ui.listeners;

import android.content.Intent;
import android.os.Bundle;

import com.o1.shop.services.UploadImageService;
import com.o1.shop.ui.activity.StoreProductManagementActivity;
import com.melvevia.client.AppClient;
import com.ixneto.ImageUploadModel;
import com.ixneto.InstagramProductElements;
import com.ixneto.SellerProductImageModel;
import com.ixneto.productcustomer.ProductEntity;

import app.api.callbacks.ApiError;
import app.util.AppConfig;
import app.util.AppPreferences;
import app.util.FeedUtils;

import java.util.ArrayList;
import java.util.List;
import org.parceler.Parcels;

public class InstagramProductUploadCallback implements AppClient.ApiCallback {
    public final StoreProductManagementActivity activity;
    public final String caption;
    public final InstagramProductElements elements;

    @Override
    public void onError(ApiError apiError) {
        // A reply can arrive while the screen is closing, so all dialog and selection work is
        // skipped in that case.
        if (!this.activity.isFinishing()) {
            InstagramProductElements instagramProductElements = this.elements;
            // A null element skips re-adding its Instagram id; the progress dialog and the error
            // are still handled.
            if (instagramProductElements != null) {
                StoreProductManagementActivity.addSelectedInstagramElement(this.activity, instagramProductElements.getInstagramId());
            }
            this.activity.progressDialog.dismiss();
            this.activity.showErrorDialog(FeedUtils.extractMessage(apiError));
        }
    }

    @Override
    public void onSuccess(Object obj) {
        ProductEntity productEntity = (ProductEntity) obj;
        if (!this.activity.isFinishing()) {
            FeedUtils.saveLastProductUploadTime(this.activity);
            this.activity.progressDialog.dismiss();
            StoreProductManagementActivity.trackProductAdded(this.activity, productEntity.getProductId(), 1, 1);
            String tag = AppConfig.tag;
            // Stored counters each go up by one: new product count, Instagram upload count and
            // inventory_count. For example, inventory_count 9 becomes 10, and a missing key reads
            // as 0 and becomes 1. The product_added flag is also set.
            AppPreferences.getInstance(this.activity).preferences.edit().putBoolean("product_added", true).apply();
            int newProductCount = AppPreferences.getInstance(this.activity).getInt(AppConfig.newProductCountKey);
            int instaProductCount = AppPreferences.getInstance(this.activity).preferences.getInt("number_of_insta_product_uploaded", 0);
            AppPreferences.getInstance(this.activity).putInt(AppConfig.newProductCountKey, newProductCount + 1);
            AppPreferences.getInstance(this.activity).preferences.edit().putInt("number_of_insta_product_uploaded", instaProductCount + 1).apply();
            long inventoryCount = AppPreferences.getInstance(this.activity).preferences.getLong("inventory_count", 0L) + 1L;
            AppPreferences.getInstance(this.activity).preferences.edit().putLong("inventory_count", inventoryCount).apply();
            List<SellerProductImageModel> productImageList = this.activity.getAllImages();
            // Removes the Instagram source image by equality with a new model built from its URL
            // and the value 500, so only the other images go to the upload service.
            productImageList.remove(new SellerProductImageModel(this.elements.getInstagramImageUrl(), 500));
            ArrayList<String> productImagePathList = new ArrayList<>();
            for (SellerProductImageModel sellerProductImageModel : productImageList) {
                productImagePathList.add(sellerProductImageModel.getImagePath());
            }
            // The background upload starts only when other images remain. The service gets the
            // product, the image paths and the caption, wrapped with Parceler under
            // image_upload_model.
            if (productImageList.size() > 0) {
                StoreProductManagementActivity activity = this.activity;
                String caption = this.caption;
                ImageUploadModel imageUploadModel = new ImageUploadModel(productEntity, productImagePathList, caption, "product_added", 0, new ArrayList<Long>(), 0L);
                int defaultState = UploadImageService.DEFAULT_STATE;
                Intent intent = new Intent(activity, UploadImageService.class);
                intent.setAction("start_image_upload");
                Bundle bundle = new Bundle();
                bundle.putParcelable("image_upload_model", Parcels.wrap(imageUploadModel));
                bundle.putString("MANDATORY_INTENT_EXTRA_KEY", "MANDATORY_INTENT_EXTRA_VALUE");
                intent.putExtras(bundle);
                activity.startService(intent);
            }
            this.activity.showErrorToast("Product uploaded successfully");
            // pendingProductCount is a static field and is set to 1 whatever its earlier value.
            AppConfig.pendingProductCount = 1;
            boolean requiresApproval = productEntity.isProductApprovalRequired();
            StoreProductManagementActivity storeProductManagementActivity = this.activity;
            List<InstagramProductElements> list = storeProductManagementActivity.availableInstagramProducts;
            // Four outcomes: more Instagram products with approval needed shows approval dialog
            // mode 3; more products without approval calls launchImageUpload; none left with
            // approval shows mode 1; none left without approval calls exitWithResult.
            if (list != null && list.size() > 0) {
                if (requiresApproval) {
                    this.activity.showProductApprovalDialog(3, null, null);
                } else {
                    this.activity.launchImageUpload();
                }
            } else if (requiresApproval) {
                storeProductManagementActivity.showProductApprovalDialog(1, null, null);
            } else {
                storeProductManagementActivity.exitWithResult();
            }
        }
    }

    public InstagramProductUploadCallback(StoreProductManagementActivity storeProductManagementActivity, InstagramProductElements instagramProductElements, String str) {
        this.activity = storeProductManagementActivity;
        this.elements = instagramProductElements;
        this.caption = str;
    }
}
