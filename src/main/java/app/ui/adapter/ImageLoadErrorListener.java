/*
 * Glide request listener for images in grid view holders: on either outcome it hides the holder's
 * progress bar and returns false, so Glide still updates the target as usual. A failure is also
 * recorded with Firebase Crashlytics. A success for view type 0 marks the adapter's item listener,
 * which must be an InstagramDraftsFragment, as eligible for its overlay and asks it to show the
 * overlay tooltip.
 */
package app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;

import app.store.ui.InstagramDraftsFragment;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageLoadErrorListener implements RequestListener {

    public final InstagramGridAdapter adapter;
    public final InstagramGridAdapter.InstagramViewHolder holder;
    /**
     * Only type 0 makes a successful load trigger the overlay tooltip.
     */
    public final int viewType;

    public ImageLoadErrorListener(InstagramGridAdapter instagramGridAdapter,
                                  InstagramGridAdapter.InstagramViewHolder holder,
                                  int viewType) {
        this.adapter = instagramGridAdapter;
        this.holder = holder;
        this.viewType = viewType;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        FirebaseCrashlytics.getInstance().recordException(e);
        this.holder.progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        this.holder.progressBar.setVisibility(View.GONE);
        if (this.viewType  == 0) {
            ((InstagramDraftsFragment) this.adapter.itemListener).overlayEligible = true;
            ((InstagramDraftsFragment) this.adapter.itemListener).showOverlayTooltip();
        }
        return false;
    }
}
