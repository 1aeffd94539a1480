/*
 * Glide listener for the website-loader animation. Once the image is ready, it limits the GIF to
 * four loops and registers an AnimationEndCallback built from this listener.
 */
package app.ui.listeners;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;
import com.o1.shop.ui.activity.ABWebsiteLoaderActivity;

import java.util.ArrayList;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class WebsiteLoaderGlideListener implements RequestListener {

    public final ABWebsiteLoaderActivity activity;

    public WebsiteLoaderGlideListener(ABWebsiteLoaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        // Returning false lets Glide carry on with its normal failure handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // The cast expects the request to load a GIF; any other resource type throws
        // ClassCastException.
        GifDrawable drawable = (GifDrawable) resource;
        drawable.setLoopCount(4);
        AnimationEndCallback callBack = new AnimationEndCallback(this);
        drawable.registerAnimationCallback(callBack);
        // Returning false lets Glide still set the drawable on the target, with the loop count and
        // callback already in place.
        return false;
    }
}
