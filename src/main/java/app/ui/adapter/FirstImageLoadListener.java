/*
 * Glide callback that tells a PromotionStoreAdapter's listener when the image for row 0 has
 * loaded, handing it that row's card. The host's isLoading flag is the shared one-shot guard: it
 * is set before the callback, so later loads of row 0, such as after a rebind, do not fire again
 * while it stays true.
 */
package app.ui.adapter;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class FirstImageLoadListener implements RequestListener<Drawable> {
    public final PromotionStoreAdapter host;
    public final int position;
    public final CardView cardView;

    public FirstImageLoadListener(PromotionStoreAdapter host, int position, CardView cardView) {
        this.host = host;
        this.position = position;
        this.cardView = cardView;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false lets Glide carry on with its normal failure handling; a failed load
        // never triggers the callback.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if ((!host.isLoading) && (position == 0)) {
            if (host.listener != null) {
                // Set only when a listener exists, so with a null listener the flag stays false
                // and a later row-0 load can still fire once a listener is present.
                host.isLoading = true;
                host.listener.onFirstImageLoaded(cardView);
            }
        }
        // Returning false leaves Glide to put the drawable into the target itself.
        return false;
    }
}
