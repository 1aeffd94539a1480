/*
 * A Glide RequestListener that ImageDownloaderTask attaches to every image request. On failure it
 * broadcasts IMAGE_DOWNLOAD_FAILED through the task's context; on success it does nothing. Both
 * methods return false, so Glide still delivers the bitmap or the failure to the request's target.
 */
package app.image.task;

import android.content.Intent;
import android.graphics.Bitmap;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageDownloaderFailureListener implements RequestListener<Bitmap> {

    /**
     * Used only for its context, which the task stores as the application context.
     */
    public final ImageDownloaderTask task;

    public ImageDownloaderFailureListener(ImageDownloaderTask task) {
        this.task = task;
    }

    /**
     * Sends IMAGE_DOWNLOAD_FAILED on the task's application context once for every image that
     * fails. A list with several bad URLs therefore sends several broadcasts.
     */
    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {

        LocalBroadcastManager.getInstance(task.context).sendBroadcast(new Intent("IMAGE_DOWNLOAD_FAILED"));
        // Returning false lets the failure reach the waiting future as well, so the task's get()
        // throws and its catch runs too.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        Bitmap bitmap = resource;

        return false;
    }
}
