/*
 * Glide request listener for a category row image that hides the row's progress bar once the
 * request ends, whether it fails or succeeds. Both callbacks return false, so Glide still applies
 * the loaded image or any error placeholder to the target. The adapter argument is not kept.
 */
package app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageLoadListener implements RequestListener {
    public final CategoryAdapter.CategoryViewHolder holder;

    public ImageLoadListener(CategoryAdapter categoryAdapter, CategoryAdapter.CategoryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }
}
