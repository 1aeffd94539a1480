package app.ui.listeners;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.o1.shop.ui.activity.ABFreeWebsiteReadyActivity;
import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * Glide request listener for an animated image that takes no action on either outcome. Returning
 * false from both callbacks lets Glide display the result or apply its error handling unchanged.
 * The constructor ignores its activity argument.
 */
public class ImageRequestListener implements RequestListener
{
    public ImageRequestListener(ABFreeWebsiteReadyActivity activity) {}

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource)
    {
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource)
    {
        GifDrawable drawable = (GifDrawable) resource;

        return false;
    }
}
