/*
 * Glide request listener that closes a dialog once the image request finishes, whether the image
 * loaded or the load failed.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;
import com.o1.shop.ui.activity.ComposeMessageActivity;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ComposeMessageImageListener implements RequestListener
{
    public final Dialog dialog;

    public ComposeMessageImageListener( ComposeMessageActivity activity, Dialog dialog )
    {
        this.dialog = dialog;
    }

    @Override
    public boolean onLoadFailed( @Nullable GlideException e, Object model, Target target, boolean isFirstResource )
    {
        dialog.dismiss();
        // Returning false leaves Glide's default handling in place, so the target still receives
        // the failure.
        return false;
    }

    @Override
    public boolean onResourceReady( Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource )
    {
        Drawable drawable = ( Drawable ) resource;
        dialog.dismiss();
        // Returning false lets Glide deliver the loaded drawable to the target as usual.
        return false;
    }
}
