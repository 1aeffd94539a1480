/*
 * Downloads a batch of images concurrently on the shared CacheExecutor pool. doInBackground first
 * loads an optional logo, then submits one ImageDownloadTask per model and waits for them all. It
 * then downloads the failed models once more. Listener threads read logoBitmap and imposeLogo and
 * write failedModels and completedCount, so the logo must be loaded before any download starts.
 */
package app.image.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.ixneto.ImageDownloaderModel;
import com.ixneto.ImageDownloaderResponseModel;

import app.util.AppPreferences;
import g.a.a.h.cache.CacheExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;

public abstract class ImageLoadTask extends AsyncTask {
    public Context context;
    public final List<ImageDownloaderModel> models;
    public Bitmap logoBitmap=null;
    public boolean imposeLogo=false;
    /**
     * Set by the caller and fixed. imposeLogo is read from preferences later, and only when this
     * flag is true.
     */
    public final boolean logoEnabled;
    public final List<ImageDownloaderModel> failedModels = new ArrayList<>();
    public AtomicInteger completedCount = new AtomicInteger(0);

    public ImageLoadTask(Context context, List<ImageDownloaderModel> models, boolean logoEnabled) {
        this.context=context;
        this.logoEnabled=logoEnabled;
        // The wrapper's lock is the list object itself, which downloadAll synchronizes on while
        // iterating.
        this.models = Collections.synchronizedList(models);
    }

    /**
     * publishProgress is protected, so ImageLoadListener, which is not a subclass, reaches it
     * through this static helper.
     */
    public static void reportProgress(ImageLoadTask task, Object[] progress){
        task.publishProgress(progress);
    }


    /**
     * This method handles download task
     * @param modelList : List of models
     * @return : List of download responses
     */
    public final List<ImageDownloaderResponseModel> downloadAll(List<ImageDownloaderModel> modelList){
        List<Future<ImageDownloaderResponseModel>> results1;
        // The lock covers only the submission loop. Waiting on the futures happens after it is
        // released.
        synchronized (modelList){
            ThreadPoolExecutor executorService= CacheExecutor.getInstance().executor;
            List<Future<ImageDownloaderResponseModel>> results = new ArrayList<>();
            for(ImageDownloaderModel model : modelList){
                results.add(executorService.submit(new ImageDownloadTask(this, model)));
            }
            results1=results;
        }
        List<ImageDownloaderResponseModel> responseModels = new ArrayList<>();
        for(Future<ImageDownloaderResponseModel> future:results1){
            try {
                // Futures are awaited in submission order. Failed downloads throw, are printed and
                // skipped, so the result holds only successes, in model order.
                ImageDownloaderResponseModel model = future.get();
                if(future.isDone()){
                    responseModels.add(model);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
        return responseModels;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        if(logoEnabled){
            AppPreferences preferences = AppPreferences.getInstance(context.getApplicationContext());
            // Both preference keys are read from the app's shared preferences. A missing key means
            // no logo.
            imposeLogo = preferences.sharedPreferences.getBoolean("IMPOSE_LOGO_ON_IMAGES", false);
            if(imposeLogo){
                try {
                    // Loaded synchronously, and bypassing Glide's disk cache, before any download
                    // starts, so listeners see the logo from the first image on.
                    logoBitmap = (Bitmap) ((FutureTarget) ((RequestBuilder) ((RequestBuilder) Glide.with(context).asBitmap()
                            .load(preferences.sharedPreferences.getString("LOGO_IMAGE_URL", ""))
                            .format(DecodeFormat.PREFER_ARGB_8888)).diskCacheStrategy(DiskCacheStrategy.NONE)).submit()).get();
                } catch (Exception e) {
                    // On failure logoBitmap stays null, and listeners then skip the watermark.
                    Log.e("LOGO", "Unable to load logo from internal storage", e);
                }
            }
        }
        List<ImageDownloaderResponseModel> responseModels=downloadAll(models);
        // After any failure only the models that failed are downloaded again, once.
        if(failedModels.size()>0){
            // Copied before clearing, because the retry pass's listeners add new failures to that
            // same list. For example, with 10 models and 2 failures, only those 2 are fetched
            // again.
            List<ImageDownloaderModel> retryModels = new ArrayList<>(failedModels);
            failedModels.clear();
            List<ImageDownloaderResponseModel> modelList =downloadAll(retryModels);
            responseModels.addAll(modelList);
        }
        return responseModels;
    }

}
