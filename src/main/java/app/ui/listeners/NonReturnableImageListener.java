/*
 * Glide request listener for the non-returnable info screen. Both of its handlers return false, so
 * Glide's default behaviour applies unchanged to loaded bitmaps and to failures.
 */
package app.ui.listeners;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;
import com.o1.shop.ui.activity.NonReturnableInfoActivity;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class NonReturnableImageListener implements RequestListener
{

    public NonReturnableImageListener( NonReturnableInfoActivity activity )
    {
    }

    @Override
    public boolean onResourceReady( Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource )
    {
        Bitmap bitmap = ( Bitmap ) resource;
        // False means the listener did not consume the event, so Glide still sets the bitmap on
        // the target.
        return false;
    }

    @Override
    public boolean onLoadFailed( @Nullable GlideException e, Object model, Target target, boolean isFirstResource )
    {
        return false;
    }
}
