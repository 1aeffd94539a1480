/*
 * Downloads a batch of product images on a background thread and returns each bitmap paired with
 * its path, optionally stamped with a product-code label and a corner logo. doInBackground holds
 * the models lock for the whole run. It reads the logo preference, loads the logo once if that is
 * enabled, then loads each image synchronously with Glide's submit().get(). The watermarks are
 * drawn onto each loaded image before the pair is collected. Every request carries an
 * ImageDownloaderFailureListener, and every caught failure broadcasts SHARING_FAILED, so one bad
 * image can produce both broadcasts.
 */
package app.image.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.ixneto.ImageDownloaderModel;
import com.ixneto.ImageDownloaderResponseModel;

import app.util.AppPreferences;
import app.util.AppUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Abstract AsyncTask to download and load the Bitmap of the list of images in background thread.
 * Subclasses have to provide the list of images to be downloaded.
 * Supports adding the product code and the logo as watermarks to the images.
 */
public abstract class ImageDownloaderTask extends AsyncTask<Void, Void, List<ImageDownloaderResponseModel>> {

    /**
     * Also read by ImageDownloaderFailureListener to send its broadcast.
     */
    public Context context;
    /**
     * A synchronized view over the caller's list; writes made through the original list do not
     * take this lock.
     */
    public final List<ImageDownloaderModel> models;
    /**
     * Overwritten from preferences at the start of every run, so a value set before execution has
     * no effect.
     */
    public boolean imposeLogo = false;
    /**
     * Null until a logo load succeeds; the logo watermark is drawn only while it is non-null.
     */
    public Bitmap logoBitmap = null;

    public ImageDownloaderTask(Context context, List<ImageDownloaderModel> models) {
        // Only the application context is kept, so a task that outlives its screen does not hold
        // the Activity.
        this.context = context.getApplicationContext();
        // The list is wrapped here, but iterating a synchronized list still needs the explicit
        // lock taken in doInBackground.
        this.models = Collections.synchronizedList(models);
    }

    @Override
    public List<ImageDownloaderResponseModel> doInBackground(Void... voids) {
        Bitmap bitmap;
        List<ImageDownloaderResponseModel> responseModels = new ArrayList<>();
        // The lock covers the whole run, including the blocking network loads. Other users of
        // models wait until every image has been processed.
        synchronized (models) {
            AppPreferences superPref = AppPreferences.getInstance(context.getApplicationContext());
            // The flag is read fresh on every run, so a preference change applies from the next
            // execution.
            imposeLogo = superPref.preferences.getBoolean("IMPOSE_LOGO_ON_IMAGES", false);

            if (imposeLogo) {
                try {
                    // get() blocks the background thread until the logo arrives; with
                    // DiskCacheStrategy.NONE the logo is neither read from nor written to the disk
                    // cache.
                    logoBitmap = Glide.with(context)
                            .asBitmap()
                            .load(superPref.preferences.getString("LOGO_IMAGE_URL", ""))
                            .format(DecodeFormat.PREFER_ARGB_8888)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .submit()
                            .get();
                    if (logoBitmap != null) {
                        imposeLogo = true;
                    }

                } catch (Exception e) {
                    // If the logo fails to load, logoBitmap stays null and the images are still
                    // produced, just without the logo watermark.
                    Log.e("LOGO", "Unable to load logo from internal storage", e);
                }
            }

            // Results keep the input order. An image that fails is skipped, so the returned list
            // can be shorter than models.
            for (ImageDownloaderModel model : models) {
                try {
                    // Blocks until this image loads. If the load fails, the listener broadcasts
                    // first and then get() throws into the catch below.
                    bitmap = Glide.with(context)
                            .asBitmap()
                            .load(model.getProductImagePath())
                            .format(DecodeFormat.PREFER_ARGB_8888)
                            .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            // Setting up our ImageLoadListener to track when the image load has FAILED...
                            .listener(new ImageDownloaderFailureListener(this))
                            .submit()
                            .get();

                    //for adding the product code watermark
                    if (model.getProductCode() != null && !model.getProductCode().equalsIgnoreCase("")) {
                        // The code is trimmed before the second check, so a whitespace-only code
                        // such as "  " draws no label.
                        String productCode = model.getProductCode().trim();
                        if (!productCode.equalsIgnoreCase("")) {
                            // The return value is ignored, so the label appears in the result only
                            // if it is drawn into bitmap itself.
                            AppUtils.drawLabelOnBitmap(context, bitmap, productCode);
                        }
                    }
                    //for adding the logo watermark
                    if (imposeLogo && logoBitmap != null) {
                        // The same holds here: the logo counts only if it is drawn into bitmap
                        // itself.
                        AppUtils.drawCornerWatermark(bitmap, logoBitmap);
                    }

                    // Keyed by the image's original path, so callers can match each result to its
                    // model.
                    responseModels.add(new ImageDownloaderResponseModel(model.getProductImagePath(), bitmap));

                } catch (Exception e) {
                    // Each failed image sends its own SHARING_FAILED broadcast.
                    FirebaseCrashlytics.getInstance().recordException(e);
                    // Goes through LocalBroadcastManager, so only receivers registered with it in
                    // this process hear it.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("SHARING_FAILED"));
                }
            }
        }


        // Returned after the lock is released. The list is empty when models was empty or every
        // image failed.
        return responseModels;
    }
}
