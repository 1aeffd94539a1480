/*
 * Glide listener that finishes showing a push notification once its image load ends. If the load
 * fails, it logs a debug event with the notification's screen id, title and message, reports the
 * exception to Crashlytics and draws a plain notification. If the load succeeds, it attaches the
 * bitmap as a big picture, can save it to a file recorded on the model, and then draws. Both paths
 * call NotificationHelper.drawNotification, so the notification appears whether or not the image
 * loads. Each builder takes its channel id from the app_name string resource.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ixneto.GCMNotificationModel;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class NotificationImageListener implements RequestListener {

    public final Context context;
    public final GCMNotificationModel model;

    public NotificationImageListener(Context context, GCMNotificationModel model) {
        this.context = context;
        this.model = model;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e,
                                Object model,
                                Target target,
                                boolean isFirstResource) {
        // Event logging is skipped when no tracker is available, but the notification is still
        // drawn below.
        AnalyticsTracker tracker = NotificationHelper.getTracker(context);
        if(tracker != null) {
            try {
                HashMap<String, Object> notificationMap = new HashMap<>();
                notificationMap.put("NOTIFICATION_SCREEN_ID", this.model.getScreenId());
                notificationMap.put("NOTIFICATION_TITLE", this.model.getTitle());
                notificationMap.put("NOTIFICATION_MESSAGE", this.model.getMessage());
                tracker.logDebugEvent("NOTIFICATION_IMAGE_DOWNLOAD_FAILED", notificationMap);
            } catch (Exception ex) {
                // Failures while building or logging the event are reported, not rethrown, so
                // drawing still goes ahead.
                AnalyticsErrorReporter.reportException(ex);
            }
        }
        if(e != null) {
            e.logRootCauses("OnLoadFailed");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        NotificationHelper.drawNotification(context, this.model, new NotificationCompat.Builder(context, context.getResources().getString(com.ixneto.R.string.app_name)));
        // Returning false lets Glide also notify the target of the failure.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource,
                                   Object model,
                                   Target target,
                                   DataSource dataSource,
                                   boolean isFirstResource) {
        // Assumes the request loads a Bitmap; any other resource type fails this cast.
        Bitmap image = (Bitmap) resource;
        new EventTracker(context).trackNotificationDebug("NOTFICATION_IMAGE_DOWNLOAD_SUCCESS", this.model.getTitle());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getResources().getString(com.ixneto.R.string.app_name));
        builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image));
        if (this.model.isImageCachingNecessary()) {
            // The file name comes from the system notification id, e.g. id 42 gives
            // "whatsappShareFromNotificationId_42".
            File imageFile = ShareHelper.saveBitmapAsFile(String.format("whatsappShareFromNotificationId_%d", this.model.getSystemNotificationId()), image);
            this.model.setImageFilePath(imageFile);
        }
        NotificationHelper.drawNotification(context, this.model, builder);
        // Returning true tells Glide the resource was handled here, so it is not also delivered to
        // the target.
        return true;
    }
}
