/*
 * Refreshes Glide's disk cache for a set of images to share. It clears the whole disk cache, then
 * downloads each path in order at 300 by 300, blocking until each one finishes. It must run off
 * the main thread and throws IllegalArgumentException otherwise.
 */
package app.ui.listeners;

import com.bumptech.glide.Glide;
import com.o1.shop.ui.activity.ShareWithActivity;

import com.bumptech.glide.request.FutureTarget;

import java.util.List;
import java.util.concurrent.ExecutionException;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.bumptech.glide.util.Util;

public class ImageCacheTask implements Runnable {
    private final ShareWithActivity activity;
    private final List imagePaths;

    public ImageCacheTask(ShareWithActivity activity, List imagePaths) {
        this.activity = activity;
        this.imagePaths = imagePaths;
    }

    @Override
    public void run() {
        Glide glide = Glide.get(activity);
        glide.getClass();
        // The thread check comes before clearDiskCache, which Glide requires on a background
        // thread, so a wrong-thread call fails before any cache is lost.
        if(!Util.isOnBackgroundThread()) {
            throw new IllegalArgumentException("You must call this method on a background thread");
        }
        glide.clearDiskCache();
        for (int i = 0; i < imagePaths.size(); i++) {
            FutureTarget dataCall = Glide.with(activity).load(imagePaths.get(i)).downloadOnly(300, 300);
            // get() blocks until the file is cached. A failed or interrupted item is recorded to
            // Crashlytics, and the loop moves on to the next path.
            try {
                ((FutureTarget)dataCall).get();
            } catch (InterruptedException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            } catch (ExecutionException error) {
                FirebaseCrashlytics.getInstance().recordException(error);
            }
        }
    }
}
