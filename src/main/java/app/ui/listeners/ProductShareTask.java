/*
 * Finishes sharing a product once its images have downloaded. It prices the product from its first
 * variant, builds the share text and records share-tracking details. It then saves the bitmaps as
 * content URIs and opens a share intent with the first image, or with text alone when no image was
 * saved. A missing product or missing variants only logs an error, and nothing is shared.
 */
package app.ui.listeners;

import com.ixneto.ImageDownloaderModel;
import com.ixneto.ImageDownloaderResponseModel;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.o1.shop.ui.activity.StoreProductManagementActivity;
import com.ixneto.ShareMadeDetails;
import com.ixneto.productcustomer.ProductEntity;
import com.ixneto.productcustomer.ProductVariantEntity;

import java.util.ArrayList;
import java.util.List;

import app.core.bundle.UiUtils;
import app.image.task.ImageDownloaderTask;
import app.util.AppUtils;
import app.util.ShareHelper;

public class ProductShareTask extends ImageDownloaderTask {

    public final StoreProductManagementActivity activity;

    public ProductShareTask(StoreProductManagementActivity activity, Context context, List<ImageDownloaderModel> imageUrlList) {
        super(context, imageUrlList);
        this.activity = activity;
    }

    @Override
    public void onProgressUpdate(Void... progress) {

    }

    @Override
    public void onPostExecute(List<ImageDownloaderResponseModel> downloadedImages) {
        // Dismissed first, so the dialog closes on every path, including the two that only log an
        // error.
        activity.progressDialog.dismiss();
        List<Bitmap> bitmapList = AppUtils.extractBitmaps(downloadedImages);
        ProductEntity productEntity = activity.productDetail.getProduct();
        if (productEntity != null) {
            List<ProductVariantEntity> productVariantList = activity.productDetail.getVariants();
            // Pricing needs at least one variant. A null or empty variant list ends in the log
            // branch below.
            if (productVariantList != null && productVariantList.size() > 0) {
                ProductVariantEntity productVariant = productVariantList.get(0);
                // The first variant goes through applyVariantDiscountedPrice with index 0. Its
                // original price is then copied onto the product before the share text is built
                // from that product.
                productVariant = (ProductVariantEntity) UiUtils.applyVariantDiscountedPrice(productVariant, productEntity, productVariantList, 0);
                productEntity.setProductOriginalPrice(productVariant.getProductVariantOriginalPrice());
                String shareText = AppUtils.buildProductShareText(activity, productEntity);
                String productUrl = AppUtils.buildPageUrl(activity, productEntity.getProductName(), productEntity.getProductId()) + AppUtils.buildQuerySuffix(activity);
                String imageUrl;
                if (productEntity.getImageUrls() != null && productEntity.getImageUrls().size() > 0) {
                    imageUrl = (String) productEntity.getImageUrls().get(0);
                }
                ShareMadeDetails shareMadeDetails = new ShareMadeDetails();
                shareMadeDetails.setStoreId(AppUtils.getStoreId(activity));
                shareMadeDetails.setShareId(AppUtils.getFirstShareTrackingId(activity));
                shareMadeDetails.setProductId(productEntity.getProductId());
                shareMadeDetails.setCampaign("STORE_PRODUCT_INVENTORY");
                shareMadeDetails.setSource("SYSTEM_SHARE");
                // The cast relies on saveBitmapsAsUris returning an ArrayList. A size of 0 means
                // no bitmap was saved, which selects the text-only intent.
                ArrayList<Uri> contentUriList = (ArrayList<Uri>) AppUtils.saveBitmapsAsUris(bitmapList, activity);
                Intent msg = null;
                // Only the first saved image is attached, even when several were downloaded.
                if (contentUriList.size() > 0) {
                    msg = ShareHelper.createTypedShareIntent(activity, "share_image", shareText, contentUriList.get(0));
                } else {
                    msg = ShareHelper.createTypedShareIntent(activity, "share_text", shareText, null);
                }
                // Share details are submitted before the share sheet opens, so they are sent
                // whether or not the user completes the share.
                activity.submitShareDetails(shareMadeDetails);
                activity.startActivity(msg);
            } else {
                Log.e("ProductManagement", "productVariantEntityList was null or empty while sharing! Opening normal share");
            }
        } else {
            Log.e("ProductManagement", "productEntity was null when going for system share");
        }
    }
}
