/*
 * Glide callback for one product image in SellerProductImageEditAdapter. When the image is ready
 * and the holder still has a position, it shows or hides the delete icon. It also hides the
 * progress bar on the activity acting as the image selection listener. Both callbacks return
 * false, so Glide still handles the result itself.
 */
package app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;
import com.o1.shop.ui.activity.StoreProductManagementActivity;
import com.ixneto.SellerProductImageModel;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ProductImageLoadListener implements RequestListener {
    public final SellerProductImageEditAdapter adapter;
    public final SellerProductImageModel image;
    public final SellerProductImageEditAdapter.ProductImageViewHolder holder;

    public ProductImageLoadListener(SellerProductImageEditAdapter sellerProductImageAdapter, SellerProductImageModel sellerProductImageModel, SellerProductImageEditAdapter.ProductImageViewHolder productImageViewHolder) {
        this.adapter = sellerProductImageAdapter;
        this.image = sellerProductImageModel;
        this.holder = productImageViewHolder;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        // Returning false lets Glide go on with its usual failure handling.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        int adapterPosition = this.holder.getAdapterPosition();
        // -1 is RecyclerView.NO_POSITION, meaning the holder is no longer bound, so its icon is
        // left alone.
        if (adapterPosition != -1) {
            // Images of type 500 show no delete icon; the adapter can also hide it for all images
            if (this.image.getImageType() == 500) {
                this.holder.deleteIcon.setVisibility(View.GONE);
            } else {
                this.holder.deleteIcon.setVisibility(View.VISIBLE);
            }
            // Checked after the type rule, so hideLabel overrides a visible icon.
            if (this.adapter.hideLabel) {
                this.holder.deleteIcon.setVisibility(View.GONE);
            }
        }
        // The cast requires the selection listener to be a StoreProductManagementActivity.
        SellerProductImageEditAdapter.ProductImageSelectListener productImageSelectListener = this.adapter.imageSelectionListener;
        if (productImageSelectListener != null) {
            ((StoreProductManagementActivity) productImageSelectListener).imageLoadingProgressBar.setVisibility(View.GONE);
        }
        // Returning false lets Glide place the image into the target.
        return false;
    }
}
