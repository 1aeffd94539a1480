/*
 * Glide bitmap listener for one promotion image row. On a successful load it stores the bitmap in
 * the owning adapter's cache under the item's image path. The first time any image of that adapter
 * loads, it tells the adapter's listener and passes the row's parent layout. The owner's isLoading
 * flag is shared by every listener built for the same adapter and works as a once-only guard.
 */
package app.ui.adapter;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixneto.StorePromotionItemModel;

public class PromotionImageLoadListener implements RequestListener<Bitmap> {
    public final PromotionStoreAdapter owner;
    public final StorePromotionItemModel promotionItem;
    public final PromotionStoreAdapter.ImageItemViewHolder itemHolder;

    public PromotionImageLoadListener(PromotionStoreAdapter owner,
                                      StorePromotionItemModel promotionItem,
                                      PromotionStoreAdapter.ImageItemViewHolder itemHolder) {
        this.owner = owner;
        this.promotionItem = promotionItem;
        this.itemHolder = itemHolder;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        // An existing entry is kept, so a later load of the same path does not replace the cached
        // bitmap.
        if (!owner.imageCache.containsKey(promotionItem.getPromotionItemImagePath())) {
            owner.imageCache.put(promotionItem.getPromotionItemImagePath(), resource);
        }
        if (!owner.isLoading &&
                owner.listener != null) {
            // The flag is set before the callback, so images that become ready later in other rows
            // skip it; nothing here resets it.
            owner.isLoading = true;
            owner.listener.onFirstImageLoaded(itemHolder.parentLayout);
        }
        return false;
    }
}
