package app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;

/**
 * Hides the row's progress bar once a category thumbnail either fails or loads.
 */
public class ThumbnailLoadListener implements g.c.a.p.f {
    public final CategoryAdapter.CategoryViewHolder holder;

    public ThumbnailLoadListener(CategoryAdapter categoryAdapter, CategoryAdapter.CategoryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean g(@Nullable GlideException e, Object model, g.c.a.p.k.j target, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        // Returning false lets the image library go on with its default handling of the error or
        // resource.
        return false;
    }

    @Override
    public boolean j(Object resource, Object model, g.c.a.p.k.j target, g.c.a.l.a dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }
}
