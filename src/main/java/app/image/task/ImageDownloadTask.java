/*
 * Downloads one image on an executor thread and wraps it in a response model. The owner task
 * submits one instance per model. Glide's listener hook reports success or failure back to that
 * task, while this method blocks for the bitmap.
 */
package app.image.task;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.ixneto.ImageDownloaderModel;
import com.ixneto.ImageDownloaderResponseModel;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.FutureTarget;

public final class ImageDownloadTask implements Callable {
    public final ImageDownloaderModel model;
    public final ImageLoadTask owner;

    @Override
    public Object call() throws InterruptedException, ExecutionException {
        ImageLoadTask task = this.owner;
        ImageDownloaderModel model = this.model;
        // Integer.MIN_VALUE is Glide's marker for the original size, so the image is not
        // downscaled.
        RequestBuilder request = (RequestBuilder) ((RequestBuilder) Glide.with(task.context).asBitmap()
                .load(model.getProductImagePath()).format(DecodeFormat.PREFER_ARGB_8888)).override(Integer.MIN_VALUE, Integer.MIN_VALUE);
        ImageLoadListener listener = new ImageLoadListener(task, model);
        // get blocks this pool thread until Glide finishes. A failed load surfaces as an
        // ExecutionException from the Future the owner holds.
        Bitmap bitmap = (Bitmap) ((FutureTarget) request.listener(listener).submit()).get();
        // The response is keyed by the model's unique identifier when it has one, and otherwise by
        // its image index.
        if (!(model.getUniqueIdentifier() == null)) {
            return new ImageDownloaderResponseModel(model.getProductImagePath(), bitmap, model.getProductCode(), model.getUniqueIdentifier());
        } else {
            return new ImageDownloaderResponseModel(model.getProductImagePath(), bitmap, model.getProductCode(), model.getIndexOfImage());

        }
    }



    public ImageDownloadTask(ImageLoadTask owner, ImageDownloaderModel model) {
        super();
        this.owner = owner;
        this.model = model;
    }
}
