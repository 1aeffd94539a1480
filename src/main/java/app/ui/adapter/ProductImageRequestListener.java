/*
 * Glide listener that caches each product's decoded bitmap in the owning adapter's map, keyed by
 * the product's first image URL.
 */
package app.ui.adapter;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;
import com.ixneto.productcustomer.ProductEntity;

import java.util.HashMap;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ProductImageRequestListener implements RequestListener {
    public final ProductInventoryAdapter owner;
    public final ProductEntity productEntity;

    public ProductImageRequestListener(ProductInventoryAdapter owner, ProductEntity productEntity) {
        this.owner = owner;
        this.productEntity = productEntity;
    }

    @Override
    public boolean onResourceReady(Object resource, Object o, Target target, DataSource dataSource, boolean b) {
        Bitmap bitmap = (Bitmap) resource;
        // The map is created on first use, so the owner may start with it null.
        if (owner.imageCache == null) {
            owner.imageCache = new HashMap<>();
        }
        // Only the first bitmap for a URL is stored, and later loads of the same URL leave it in
        // place. getImageUrls must have at least one entry, or get(0) throws.
        if (!owner.imageCache.containsKey(productEntity.getImageUrls().get(0))) {
            owner.imageCache.put(productEntity.getImageUrls().get(0), bitmap);
        }
        // Returning false in both callbacks lets Glide handle the target normally.
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target target, boolean b) {
        return false;
    }
}
