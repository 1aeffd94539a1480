/*
 * Downloads a fixed set of onboarding GIFs into Glide's cache on a background thread so that later
 * loads of the same URLs can be served from disk. The constructor builds the URL list through
 * AppConfig and keeps the Context weakly; doInBackground then fetches each URL in order, blocking
 * on each download before starting the next.
 */
package app.image.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.bumptech.glide.Glide;

import app.util.AppConfig;
import app.util.AppUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.regex.Pattern;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.bumptech.glide.request.FutureTarget;

/**
 * AsyncTask to preload various GIFs.
 */
public class GifPreloadTask extends AsyncTask<Void, Void, Void> {

    /**
     * Re-read before each download, so the loop stops as soon as the Context is collected and the
     * remaining GIFs are not fetched.
     */
    public WeakReference<Context> contextRef;

    /**
     * Replaced in the constructor by the URLs built there, so the initial empty list is never used
     * by doInBackground.
     */
    public List<String> gifNames = new ArrayList<>();


    public GifPreloadTask(Context context) {
        Pattern invalidSlugPattern = AppUtils.INVALID_SLUG_PATTERN;
        ArrayList<String> strings = new ArrayList<>();
        strings.add(AppConfig.getOnboardingImageUrl("are_you_a_buyer.gif"));
        strings.add(AppConfig.getOnboardingImageUrl("Add_supply.gif"));
        strings.add(AppConfig.getOnboardingImageUrl("free_website_loader.gif"));
        strings.add(AppConfig.getOnboardingImageUrl("Free_website_loader.gif"));
        strings.add(AppConfig.getOnboardingImageUrl("product_loading.gif"));
        strings.add(AppConfig.getOnboardingImageUrl("app_guide.gif"));
        this.gifNames = strings;
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public Void doInBackground(Void... voids) {
        if (this.contextRef != null) {
            for (String gifName : this.gifNames) {

                Context context = contextRef.get();
                if (context == null) {
                    break;
                }
                // get() below blocks until this download finishes, which is only acceptable
                // because this runs off the main thread; 500 by 500 is the requested size.
                FutureTarget futureTarget = Glide.with(context).load(gifName).downloadOnly(500, 500);

                // A failed or interrupted download is only reported, and the loop carries on with
                // the next URL.
                try {
                    File file = (File) futureTarget.get();
                    Log.i("Dana here", gifName + " : " + file.getAbsolutePath() + file.length());
                } catch (final InterruptedException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                } catch (final ExecutionException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }

        return null;
    }
}
