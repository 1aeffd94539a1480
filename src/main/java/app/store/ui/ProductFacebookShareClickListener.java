/*
 * Runs when the Facebook choice of the inventory share dialog is tapped, and uses the host
 * fragment's activity as the context for every link, preference and store lookup. Control goes in
 * one straight line: close the dialog, set the prices, build the link, wrap the share data, set
 * the flag, start the compose screen. The SelectedShareModel that reaches the compose intent
 * carries the RecentShareModel together with the store's id, name and handle from AppUtils.
 */
package app.store.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.o1.shop.ui.activity.ComposeMessageActivity;
import com.ixneto.RecentShareModel;
import com.ixneto.SelectedShareModel;
import com.ixneto.productcustomer.ProductEntity;
import com.ixneto.productcustomer.ProductVariantEntity;
import com.ixneto.productcustomer.StoreProductDetail;

import app.util.AppPreferences;
import app.util.AppUtils;

/**
 * Shares a product to Facebook. The first variant's prices are written onto the product, then the
 * compose screen opens with the product link and the Facebook wall message.
 */
public final class ProductFacebookShareClickListener implements View.OnClickListener {
    public final ProductInventoryFragment host;
    public final Dialog dialog;
    public final StoreProductDetail productDetail;

    public ProductFacebookShareClickListener(ProductInventoryFragment host, Dialog dialog, StoreProductDetail productDetail) {
        this.host = host;
        this.dialog = dialog;
        this.productDetail = productDetail;
    }

    @Override
    public final void onClick(View view) {
        // Dismissed first, so the dialog is already closed if a later step throws.
        dialog.dismiss();
        ProductEntity product = productDetail.getProduct();
        // Throws when the product has no variants; the first variant's prices are the ones shown.
        product.setProductDiscountedPrice(((ProductVariantEntity) productDetail.getVariants().get(0))
                .getProductVariantDiscountedPrice());
        product.setProductOriginalPrice(((ProductVariantEntity) productDetail.getVariants().get(0))
                .getProductVariantOriginalPrice());
        // The suffix is appended straight after the product link, with no separator added here.
        String productLink = AppUtils.getProductLink(host.getHostActivity(), product.getProductName(),
                product.getProductId()) + AppUtils.getLinkSuffix(host.getHostActivity());
        // Throws when the product has no image URLs; the first image becomes the share image.
        RecentShareModel shareModel = new RecentShareModel((String) product.getImageUrls().get(0),
                product.getProductName(), productLink);
        // The attached text is the Facebook wall entry of the detail's trackable messages, so
        // getShareTrackableMessage must not return null here.
        shareModel.setSharedString(productDetail.getShareTrackableMessage().getFbWall());
        // Flags the share as coming from the inventory for whatever reads shareFromInventory.
        SharedPreferences.Editor editor = AppPreferences.getInstance(host.getHostActivity()).preferences.edit();
        editor.putBoolean("shareFromInventory", true);
        editor.apply();
        SelectedShareModel selectedShareModel = new SelectedShareModel(shareModel, null, false, "", true);
        // Started through the fragment rather than its activity; the last intent argument is null.
        host.startActivity(ComposeMessageActivity.newIntent(host.getHostActivity(), selectedShareModel,
                AppUtils.getStoreId(host.getHostActivity()), AppUtils.getStoreName(host.getHostActivity()),
                AppUtils.getStoreHandle(host.getHostActivity()), null));
    }
}
