/*
 * Glide request listener for an order row's image. It hides that row's loading spinner whichever
 * way the load ends, and sends load failures to Firebase Crashlytics.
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
 * Glide listener that hides the row's progress spinner once the image arrives.
 */
public class OrderImageLoadListener implements RequestListener {

    /**
     * Only the holder is kept; the adapter passed to the constructor is not stored.
     */
    public final SellerOrderListAdapter.OrderViewHolder holder;

    public OrderImageLoadListener(SellerOrderListAdapter orderListAdapter2, SellerOrderListAdapter.OrderViewHolder orderViewHolder) {
        this.holder = orderViewHolder;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object obj, Target target, boolean z) {
        // Failure is reported and the spinner hidden; returning false lets Glide still apply any error placeholder.
        FirebaseCrashlytics.getInstance().recordException(e);
        this.holder.imageLoadingProgress.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(Object obj, Object obj2, Target target, DataSource dataSource, boolean z) {
        Drawable drawable = (Drawable) obj;
        // Hidden here on success; onLoadFailed hides it on failure.
        this.holder.imageLoadingProgress.setVisibility(View.GONE);
        // False lets Glide put the loaded image into the target as usual.
        return false;
    }
}
