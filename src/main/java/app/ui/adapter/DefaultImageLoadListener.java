/*
 * Glide request listener that takes no action of its own. Both callbacks return false, so Glide
 * goes on to set the loaded image or its error drawable on the target as usual. The adapter passed
 * to the constructor is not kept.
 */
package app.ui.adapter;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public  class DefaultImageLoadListener implements RequestListener<Drawable> {

    public DefaultImageLoadListener(DetailImageAdapter detailImageAdapter) {

    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
