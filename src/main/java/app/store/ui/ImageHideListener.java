/*
 * Glide listener that hides an image view when its image fails to load and leaves successful loads
 * alone. Both callbacks return false, so Glide still goes on with its normal handling of the
 * target.
 */
package app.store.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageHideListener implements RequestListener {
    public final ImageView imageView;

    public ImageHideListener(ProductInventoryFragment fragment, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException glideException, Object model, Target target, boolean isFirstResource) {
        // GONE removes the view from layout as well as hiding it.
        this.imageView.setVisibility(View.GONE);
        // false keeps Glide's own failure handling, such as an error drawable, for the now hidden
        // view.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        // false lets Glide set the loaded drawable on the target as usual.
        return false;
    }
}
