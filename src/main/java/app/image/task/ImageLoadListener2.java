package app.image.task;

import android.content.Intent;
import android.graphics.Bitmap;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.load.engine.GlideException;

public class ImageLoadListener2 implements g.c.a.p.f {

    public final ImageDownloadTask2 task;

    public ImageLoadListener2(ImageDownloadTask2 task) {
        this.task = task;
    }

    /**
     * Sends IMAGE_DOWNLOAD_FAILED on the task's application context once for every image that
     * fails. A list with several bad URLs therefore sends several broadcasts.
     */
    @Override
    public boolean g(@Nullable GlideException e, Object model, g.c.a.p.k.j target, boolean isFirstResource) {

        LocalBroadcastManager.getInstance(task.context).sendBroadcast(new Intent("IMAGE_DOWNLOAD_FAILED"));
        return false;
    }

    @Override
    public boolean j(Object resource, Object model, g.c.a.p.k.j target, g.c.a.l.a dataSource, boolean isFirstResource) {
        Bitmap bitmap = (Bitmap) resource;

        return false;
    }
}
