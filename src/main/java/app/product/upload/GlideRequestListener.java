/*
 * Glide listener for the product details screen's GIF: when the resource is ready, it caps
 * playback at four loops and registers a BusinessNameRedirect that navigates away when the
 * animation ends. A failed load does nothing more.
 */
package app.product.upload;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;
import com.o1.shop.ui.activity.AbProductDetail.AbProductDetailsActivity;

import java.util.ArrayList;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class GlideRequestListener implements RequestListener {

    public final AbProductDetailsActivity activity;

    public GlideRequestListener(AbProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // The cast assumes the loaded resource is a GifDrawable.
        GifDrawable drawableClip = (GifDrawable) resource;
        drawableClip.setLoopCount(4);
        BusinessNameRedirect redirect = new BusinessNameRedirect(this);
        drawableClip.registerAnimationCallback(redirect);
        // Returning false lets Glide go on and set the resource on the target as usual.
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        return false;
    }
}
