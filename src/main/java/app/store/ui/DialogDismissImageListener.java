/*
 * A Glide request listener that dismisses the fragment's loading dialog whether the image loads or
 * fails.
 */
package app.store.ui;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class DialogDismissImageListener implements RequestListener{
    public final CallerIdPreferenceFragment fragment;

    public DialogDismissImageListener(CallerIdPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException p0, Object p1, Target p2, boolean p3) {
        fragment.loadingDialog.dismiss();
        // Returning false leaves the failure to Glide's normal handling.
        return false;
    }

    @Override
    public boolean onResourceReady(Object p0, Object p1, Target p2, DataSource p3, boolean p4) {
        final Drawable resource = (Drawable) p0;
        fragment.loadingDialog.dismiss();
        // Returning false lets Glide set the loaded resource on the target itself.
        return false;
    }

}
