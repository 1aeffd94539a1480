/*
 * Its @JavascriptInterface methods can be called from page JavaScript once the object is added to
 * a WebView. One method records an analytics event and opens the cancel or return screen for a
 * sub-order. Another downloads a video through DeviceVideoDownloadTask, or an image through
 * ImageDownloadTask, each behind a progress dialog that a helper class closes when done.
 * showVideoDownloadedDialog is the final step for videos.
 */
package app.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.o1.shop.data.database.daos.VideoDownloaderDatabase;
import com.o1.shop.ui.garlaVo.cancelorderreturn.CancelOrderReturnActivity;

import app.data.dao.AppDao;
import app.video.download.RecordListener;
import app.device.download.DeviceVideoDownloadTask;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public class WebAppBridge {
    /**
     * ImageDownloadTask, OpenImageListener and VideoDownloadListener all reach back into this
     * bridge.
     */
    public Context context;
    /**
     * ImageDownloadTask cancels this field, and only the image branch of downloadSafeDeliveryVideo
     * assigns it.
     */
    public ProgressDialog progressDialog;

    public WebAppBridge(Context context) {
        this.context = context;
    }

    /**
     * makeContact and getDataFromAndroid are exposed to JavaScript but have empty bodies.
     */
    @JavascriptInterface
    public void makeContact(boolean urgent) {

    }

    @JavascriptInterface
    public void getDataFromAndroid(String msg) {
    }

    @JavascriptInterface
    public void redirectToCancelReturnRvpScreen(
            String orderIdString,
            String orderType,
            String isRtv,
            String orderStatus,
            String allowedRVPType,
            int selectedReasonID,
            int orderReturnModeInput,
            String rejectionReasonsString
    ) {
        Context context_param = context;
        // orderIdString must be a decimal long. It is parsed outside the try, so a bad value
        // throws before both the event and the navigation.
        long subOrderId = Long.parseLong(orderIdString);
        // Analytics is best-effort: any exception here goes to Crashlytics and the screen still
        // opens.
        try {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance(context_param);
            Pair[] eventProperties = new Pair[5];
            eventProperties[0] = new Pair<>("PAGE_NAME", "TRACK_ORDER");
            eventProperties[1] = new Pair<>("ACTION_NAME", "CANCEL_RVP");
            eventProperties[2] = new Pair<>("SUBORDER_STATUS", orderStatus);
            eventProperties[3] = new Pair<>("SUB_ORDER_ID", subOrderId);
            eventProperties[4] = new Pair<>("ORDER_ID", 0L);
            tracker.sendEvent("USER_PERFORMED_ACTION", tracker.buildEventProperties(MapsKt.hashMapOf(eventProperties)), true);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        Intent activityIntent = CancelOrderReturnActivity.createIntent(context, Long.parseLong(orderIdString), orderType, isRtv, orderStatus, allowedRVPType, selectedReasonID, orderReturnModeInput, rejectionReasonsString, "TRACK_ORDER");
        // Starting an activity from a context that isn't an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(activityIntent);
    }


    // mediaType 1 downloads a video, any other value downloads an image
    @JavascriptInterface
    public void downloadSafeDeliveryVideo(String url, int mediaType) throws MalformedURLException {
        // A null url returns without showing anything.
        if (url != null) {
            if (mediaType == 1) {
                String downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Shop101_VIDEO";
                // This dialog stays local to the video branch and is handed to
                // VideoDownloadListener, which updates and cancels it.
                ProgressDialog downloadProgressDialog = new ProgressDialog(context);
                downloadProgressDialog.setMessage("Downloading file. Please wait...");
                downloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                downloadProgressDialog.setMax(100);
                downloadProgressDialog.setCancelable(false);
                downloadProgressDialog.show();
                Context mContext = context;
                String mUrl = url;
                RecordListener downloadListener = new VideoDownloadListener(this, downloadProgressDialog, url);
                // An empty url is rejected with the MalformedURLException the method declares.
                if (mUrl.length() == 0) {
                    throw new MalformedURLException("The entered URL is not valid");
                }

                // fall back to the app's external files directory when no directory is given
                String targetDir = null;
                if (downloadDir.length() == 0) {
                    File externalFilesDir = mContext.getExternalFilesDir(null);
                    if (externalFilesDir != null) {
                        targetDir = externalFilesDir.toString();
                    }
                } else {
                    targetDir = downloadDir;
                }

                // The task holds only a weak reference, so it does not keep the context alive
                // while downloading.
                WeakReference<Context> downloadTaskContext = new WeakReference<>(mContext);
                // The Room database is created once, on first need, and kept in the static
                // VideoDownloaderDatabase.instance. It is built from the application context, and
                // queries on the main thread are allowed.
                VideoDownloaderDatabase instance = VideoDownloaderDatabase.instance;
                if (instance == null) {
                    RoomDatabase database = Room.databaseBuilder(mContext.getApplicationContext(), VideoDownloaderDatabase.class, "SHOP101_VIDEO").allowMainThreadQueries().build();
                    VideoDownloaderDatabase.instance = (VideoDownloaderDatabase) database;
                    instance = (VideoDownloaderDatabase) database;
                }

                AppDao appDao = instance.videoDownloadDao();
                // THREAD_POOL_EXECUTOR lets this download run alongside other AsyncTasks instead
                // of queuing on the default serial executor.
                new DeviceVideoDownloadTask(mUrl, downloadTaskContext, appDao, targetDir, 60000, downloadListener, null, null, null, -1)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                // Stored in the field rather than a local because ImageDownloadTask.onPostExecute
                // cancels it through the owner.
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("Downloading file. Please wait...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setCancelable(false);
                progressDialog.show();
                // execute uses the default serial AsyncTask executor, unlike the video branch.
                new ImageDownloadTask(this, context, url).execute(new Void[0]);
            }
        }

    }

    /**
     * VideoDownloadListener.onFileReady calls this after cancelling the progress dialog. The open
     * button gets a VideoGalleryClickListener for this bridge, and cancel uses
     * DismissClickListener.instance.
     */
    public final void showVideoDownloadedDialog() {
        new AlertDialog.Builder(context).setMessage("Video Downloaded.").setPositiveButton("OPEN GALLERY", new VideoGalleryClickListener(this)).setNegativeButton("CANCEL", DismissClickListener.instance).create().show();
    }

}
