/*
 * Glide request listener that dismisses a dialog when an image load ends, whether it fails or
 * succeeds. Both callbacks return false, so Glide still applies the loaded image or its error
 * handling to the target as usual. The activity passed to the constructor is not kept.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.o1.shop.ui.activity.KYCVerificationStatusActivity;

public class GlideDialogDismissListener implements RequestListener
{
    public final Dialog dialog;

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource)
    {
        dialog.dismiss();
        // Returning false leaves Glide free to apply its own error placeholder after the dialog
        // closes.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource)
    {
        Drawable drawable = (Drawable) resource;
        dialog.dismiss();
        return false;
    }

    public GlideDialogDismissListener(KYCVerificationStatusActivity activity, Dialog dialog)
    {
        this.dialog = dialog;

    }
}
