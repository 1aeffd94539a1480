/*
 * Glide request listener that takes an adapter and an item index and treats the loaded resource as
 * a Bitmap; both callbacks return false.
 */
package app.ui.adapter;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class IndexedRequestListener implements RequestListener {
    public final StorePromotionAdapter owner;
    public final int index;

    public IndexedRequestListener(StorePromotionAdapter owner, int index) {
        this.owner = owner;
        this.index = index;

    }

    @Override
    public boolean onResourceReady(Object resource, Object o, Target target, DataSource dataSource, boolean b) {
        Bitmap bitmap = (Bitmap) resource;
        // Only the item at index zero gets this step.
        if (index == 0) {
            owner.getClass();
        }
        // Returning false lets Glide place the resource on the target itself instead of treating
        // the load as handled here.
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target target, boolean b) {
        return false;
    }
}
