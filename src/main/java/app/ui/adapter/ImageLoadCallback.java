/*
 * Glide listener for a purchase-history row that hides the row's loading spinner when the request
 * ends either way. It keeps only the view holder and drops the adapter argument.
 */
package app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
/**
 * Hides the row's progress spinner once the image arrives or fails; failures are reported to
 * crash reporting and Glide still handles the target.
 */
public class ImageLoadCallback implements RequestListener<Drawable> {

    /**
     * Row whose spinner is hidden; it is fixed when the listener is built for that request.
     */
    public final PurchaseHistoryAdapter.OrderViewHolder callback;

    public ImageLoadCallback(PurchaseHistoryAdapter purchaseHistoryAdapter,
                      PurchaseHistoryAdapter.OrderViewHolder callback) {
        this.callback = callback;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        FirebaseCrashlytics.getInstance().recordException(e);
        callback.imageLoadingProgress.setVisibility(View.GONE);
        // Returning false leaves the failure to Glide, so its error handling for the target still
        // runs.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        callback.imageLoadingProgress.setVisibility(View.GONE);
        // Returning false lets Glide put the drawable into the target itself.
        return false;
    }

}
