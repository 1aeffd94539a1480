/*
 * Wraps a VideoDownloadTask so callers start and cancel a download without handling AsyncTask
 * directly. DownloadTaskBuilder collects the url, video, directory, listener and notification id,
 * opens the shared Room database if no instance exists yet, and builds the task. start runs it on
 * the shared thread pool; cancel stops it, tells the listener, deletes the file and clears the
 * notification.
 */
package app.video.download;

import android.content.Context;
import android.os.AsyncTask;

import androidx.core.app.NotificationManagerCompat;
import androidx.room.Room;

import com.ixneto.videoCatalogs.VideoCatalogsVideoListResponse;
import com.o1.shop.data.database.daos.VideoDownloaderDatabase;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * One video download: the VideoDownloadTask that fetches the file and posts its notification,
 * built by DownloadTaskBuilder. The download service keeps one per notification (the image
 * position) to pause, resume or cancel it.
 */
public final class DownloadTask {
    public final VideoDownloadTask asyncTask;

    DownloadTask(VideoDownloadTask asyncTask) {
        this.asyncTask = asyncTask;
    }

    public void start() {
        // THREAD_POOL_EXECUTOR lets several downloads run at once instead of waiting in turn on
        // AsyncTask's default serial executor.
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Stops the download, deletes the partly written file and removes its notification.
     */
    public void cancel(int notificationId, String downloadPath) {
        // cancel(true) may interrupt the worker thread; the listener hears of it before the file
        // is removed.
        asyncTask.cancel(true);
        if (asyncTask.getDownloadListener() != null) {
            asyncTask.getDownloadListener().onCancel();
        }
        // A null path means no file was named, so nothing is deleted; a missing file makes delete
        // return false without throwing.
        if (downloadPath != null) {
            new File(downloadPath).delete();
        }
        // The context is held weakly, so it may be gone by now; then the notification is left as
        // it is.
        Context context = asyncTask.getContext().get();
        // -1 is the builder's default imagePosition, meaning no notification was tied to this
        // download.
        if (context != null && notificationId != -1) {
            NotificationManagerCompat.from(context).cancel(notificationId);
        }
    }

    public static final class DownloadTaskBuilder {
        public final Context context;
        public final String url;
        public final VideoCatalogsVideoListResponse videoResponse;
        public RecordListener downloadListener;
        public String downloadDir;
        /** Also the notification id of the download. */
        public int imagePosition = -1;

        /**
         * Context, url and video are fixed here; listener, directory and position are optional and
         * must be set before build.
         */
        public DownloadTaskBuilder(Context context, String url, VideoCatalogsVideoListResponse videoResponse) {
            this.context = context;
            this.url = url;
            this.videoResponse = videoResponse;
        }

        public void setDownloadListener(RecordListener downloadListener) {
            this.downloadListener = downloadListener;
        }

        public void setDownloadDir(String downloadDir) {
            this.downloadDir = downloadDir;
        }

        public void setImagePosition(int imagePosition) {
            this.imagePosition = imagePosition;
        }

        public DownloadTask build() {
            // Reuses the process-wide database instance when an earlier build already opened it.
            VideoDownloaderDatabase instance = VideoDownloaderDatabase.instance;
            if (instance == null) {
                instance = Room.databaseBuilder(context.getApplicationContext(), VideoDownloaderDatabase.class, "SHOP101_VIDEO")
                        .allowMainThreadQueries().build();
                VideoDownloaderDatabase.instance = instance;
            }
            // The context goes in as a WeakReference, so the running task does not hold it
            // strongly.
            return new DownloadTask(new VideoDownloadTask(url, new WeakReference<>(context), instance.videoDownloadDao(),
                    downloadDir, 60000, downloadListener, null, null, null, imagePosition, videoResponse));
        }
    }
}
