package app.image.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Abstract AsyncTask to download and load the Bitmap of the image in background thread.
 * Subclasses have to provide the URL of the image to be downloaded.
 *
 * Supported return type of doInBackground(): {@link Bitmap}
 */
public abstract class BitmapLoadTask extends AsyncTask<Void, Void, Bitmap> {

    public Context context;
    public final String url;

    public BitmapLoadTask(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public Bitmap doInBackground(Void... voids) {
        Bitmap bitmap = null;
        try {
            // Integer.MIN_VALUE matches Glide's SIZE_ORIGINAL value, so the bitmap is requested at
            // its full source size and not scaled down.
            bitmap = Glide.with(context).asBitmap()
                    .load(url)
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE).submit().get();
        } catch (Exception exception) {
            FirebaseCrashlytics.getInstance().recordException(exception);
        }

        // This is null whenever the load throws, so subclasses must handle a null result.
        return bitmap;
    }
}
