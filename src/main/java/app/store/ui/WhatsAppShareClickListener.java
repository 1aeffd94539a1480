/*
 * Click handler for a share dialog. It closes the dialog, fills the product's prices from its
 * first variant, and builds a share model from the product link, first image and share message. It
 * then either shares at once or asks for storage permission. If permission 11 is granted, it calls
 * host.shareProduct with the fragment's whatsAppShareType; otherwise it saves the type and the
 * wrapped product in host.tempStorageBundle and requests read and write storage access.
 */
package app.store.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.ixneto.RecentShareModel;
import com.ixneto.SelectedShareModel;
import com.ixneto.productcustomer.ProductEntity;
import com.ixneto.productcustomer.ProductVariantEntity;
import com.ixneto.productcustomer.StoreProductDetail;

import app.util.AppUtils;
import org.parceler.Parcels;

public final class WhatsAppShareClickListener implements View.OnClickListener {
    public final ProductInventoryFragment host;
    public final Dialog dialog;
    public final StoreProductDetail productDetail;

    public WhatsAppShareClickListener(ProductInventoryFragment host, Dialog dialog, StoreProductDetail productDetail) {
        this.host = host;
        this.dialog = dialog;
        this.productDetail = productDetail;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        ProductEntity product = productDetail.getProduct();
        // The variant list and, below, the image list must each have at least one entry. The first
        // variant's discounted and original prices overwrite the product's own.
        product.setProductDiscountedPrice(((ProductVariantEntity) productDetail.getVariants().get(0))
                .getProductVariantDiscountedPrice());
        product.setProductOriginalPrice(((ProductVariantEntity) productDetail.getVariants().get(0))
                .getProductVariantOriginalPrice());
        // The link is the product link built from the product's name and id, with the app's link
        // suffix appended.
        String productLink = AppUtils.getProductLink(host.getHostActivity(), product.getProductName(),
                product.getProductId()) + AppUtils.getLinkSuffix(host.getHostActivity());
        RecentShareModel shareModel = new RecentShareModel((String) product.getImageUrls().get(0),
                product.getProductName(), productLink);
        shareModel.setSharedString(productDetail.getShareTrackableMessage().getWhatsApp());
        new SelectedShareModel().setModel(shareModel);
        if (AppUtils.hasPermission(host.getHostActivity(), 11)) {
            host.shareProduct(productDetail, host.whatsAppShareType);
        } else {
            // keep the product until the storage permission result arrives
            Bundle bundle = host.tempStorageBundle = new Bundle();
            // bundle and host.tempStorageBundle are the same object. Only types 365 and 361 are
            // handled, with request codes 19 and 18; any other type leaves an empty bundle and
            // requests no permission.
            if (host.whatsAppShareType == 365) {
                bundle.putInt("TEMP_STORAGE_BUNDLE_TYPE", 365);
                host.tempStorageBundle.putParcelable("TEMP_STORAGE_BUNDLE_PRODUCT", Parcels.wrap(productDetail));
                host.requestPermissionsCompat(new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"}, 19);
            }
            if (host.whatsAppShareType == 361) {
                host.tempStorageBundle.putInt("TEMP_STORAGE_BUNDLE_TYPE", 361);
                host.tempStorageBundle.putParcelable("TEMP_STORAGE_BUNDLE_PRODUCT", Parcels.wrap(productDetail));
                host.requestPermissionsCompat(new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"}, 18);
            }
        }
    }
}
