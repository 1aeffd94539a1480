/*
 * Builds and posts a reminder notification whose tap opens the store inventory screen with a
 * synthetic back stack. The receiver builds a PendingIntent through TaskStackBuilder and then the
 * notification on the share_product_reminder channel. It makes sure that channel exists on Android
 * 8.0 and later, then posts the notification with a time-derived id.
 */
package com.o1.shop.receivers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.StoreInventoryManagementActivity;

import app.util.AppUtils;
import app.util.ShareHelper;

import java.util.regex.Pattern;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Channel id used both by the builder and by the channel created in onReceive; the two must
     * match or the notification is not shown on Android 8.0 and later.
     */
    private static final String CHANNEL_ID = "share_product_reminder";

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onReceive(Context context, Intent intent) {


        if (intent != null) {
            Intent resultIntent = StoreInventoryManagementActivity.createLaunchIntent(context, 0)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Fixed action on the launch intent; with request code 0 and FLAG_UPDATE_CURRENT
            // below, each alarm reuses the same PendingIntent and refreshes its extras rather than
            // creating a new one.
            resultIntent.setAction("upload_from_notification");
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            // addParentStack places the activity's declared parents beneath it, so Back from the
            // inventory screen walks through them instead of leaving the app.
            stackBuilder.addParentStack(StoreInventoryManagementActivity.class);
            stackBuilder.addNextIntent(resultIntent);
            PendingIntent proFileIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setContentTitle(context.getResources().getString(com.ixneto.R.string.app_name))
                    .setContentText(context.getResources().getString(R.string.share_product_notification))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(context.getResources().getString(R.string.share_product_notification)))
                    .setSmallIcon(ShareHelper.notificationIconRes());
            Pattern invalidSlugPattern = AppUtils.INVALID_SLUG_PATTERN;
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_logo))
                    .setAutoCancel(true)
                    .setGroup("group_key_product_added")
                    .setGroupSummary(true)
                    .setContentIntent(proFileIntent)
                    .setSound(AppUtils.getDefaultRingtoneUri())
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            final Notification builtNotification = mBuilder.build();
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification channels exist only from API 26; creating an existing channel again is
            // harmless, so doing it on every alarm guarantees the channel is present before
            // notify.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getResources().getString(com.ixneto.R.string.app_name),
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
            // The cast keeps the low 32 bits of the current milliseconds, so each alarm normally
            // gets a new id and does not replace an earlier reminder.
            manager.notify((int) System.currentTimeMillis(), builtNotification);
        }
    }
}
