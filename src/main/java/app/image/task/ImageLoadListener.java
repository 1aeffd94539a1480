/*
 * Glide callback for a single download. On failure, it queues the model in the owning task's
 * failedModels for one retry pass and records the error. On success, it may draw the product code
 * and the logo onto the bitmap, then publishes the running success count as task progress.
 */
package app.image.task;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;
import com.ixneto.ImageDownloaderModel;

import app.util.AppUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageLoadListener implements RequestListener {
    public final ImageLoadTask task;
    public final ImageDownloaderModel model;

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object loadModel, Target target, boolean isFirstResource) {
        //Adding failed model to the failed models list
        task.failedModels.add(model);
        FirebaseCrashlytics.getInstance().recordException(e);
        // Returning false lets Glide carry on with its normal failure handling, so the waiting
        // future still throws.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object loadModel, Target target, DataSource dataSource, boolean isFirstResource) {
        Bitmap bitmap = (Bitmap)resource;
        // Labels are drawn only when the product code is non-blank and the model asks for it. The
        // logo check sits inside this branch, so images without a code never get the watermark.
        if (this.model.getProductCode() != null && !this.model.getProductCode().equalsIgnoreCase("") && this.model.shouldPutCodeOnImage()) {
            String code = this.model.getProductCode().trim();
            if(!code.equalsIgnoreCase("")){
                // Draws straight onto the decoded bitmap. Returning false below lets Glide hand
                // that same bitmap on to the waiting future.
                AppUtils.drawLabelOnBitmap(task.context,bitmap,code);
            }
            if(task.imposeLogo){
                if(task.logoBitmap!=null){
                    AppUtils.drawCornerWatermark(bitmap,task.logoBitmap);
                }
            }
        }
        // Listeners fire on many pool threads, hence the atomic counter. For example, the third
        // success publishes 3.
        ImageLoadTask.reportProgress(task,new Integer[]{task.completedCount.incrementAndGet()});
        return false;
    }
    public ImageLoadListener(ImageLoadTask task, ImageDownloaderModel model) {
        super();
        this.task = task;
        this.model = model;
    }
}
