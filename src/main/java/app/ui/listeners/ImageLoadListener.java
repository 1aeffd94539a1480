/*
 * Glide request listener for the looking-to-buy screen that takes no action. Both callbacks return
 * false, so Glide still applies the drawable on success and runs its own error handling on
 * failure. The constructor's activity argument is discarded.
 */
package app.ui.listeners;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;
import com.o1.shop.ui.activity.ABLookingToBuyActivity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageLoadListener implements RequestListener<Drawable> {

    public ImageLoadListener(ABLookingToBuyActivity abLookingToBuyActivity){}

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }

}
