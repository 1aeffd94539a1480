/*
 * Handles taps on notification action buttons. It reads the action's extras and sends a
 * NOTIFICATION_ACTION_CLICKED analytics event, adding details from the clubbed notifications held
 * in NotificationHelper. It then dismisses the notification, drops its clubbed entries and acts.
 * Screen ids below 100 become dial, WhatsApp share or SMS intents here; larger ids go through a
 * PendingIntent from NotificationHelper.buildStackBuilder. Analytics reads the clubbed list before
 * removeClubbedNotification is called for the same id.
 */
package com.o1.shop.receivers;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;

import com.ixneto.GCMNotificationModel;

import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.AppUtils;
import app.util.NotificationHelper;
import app.util.ScreenCode;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * Click on the notification action button will trigger to this receiver to open given screen id
 */

public class NotificationActionReceiver extends BroadcastReceiver {

    /**
     * Equals the 0 that Bundle.getInt returns for a missing key.
     */
    public static final int NO_ACTION_ID = 0;


    @Override
    public void onReceive(Context context, Intent intent) {
        if ("OPEN_FROM_NOTIFICATION_ACTION".equalsIgnoreCase(intent.getAction())) {
            Bundle data = intent.getExtras();
            if (data != null) {
                // A missing NOTIFICATION_ACTION_SCREEN_ID reads as 0, which takes the below-100
                // branch and matches none of 97, 98 or 99, so no activity starts.
                int actionScreenId = data.getInt("NOTIFICATION_ACTION_SCREEN_ID");
                int notificationId = data.getInt("SYSTEM_NOTIFICATION_ID");
                int pendingIntentId = data.getInt("NOTIFICATION_ACTION_UNIQUE_ID");
                String title = data.getString("NOTIFICATION_ACTION_TITLE");
                String systemNotificationGroupKey = data.getString("SYSTEM_NOTIFICATION_GROUP_KEY");
                String webUrl = data.getString("NOTIFICATION_WEB_URL");
                // inAppImage holds the NOTIFICATION_MESSAGE string, used below as the share text
                // and the SMS body.
                String inAppImage = data.getString("NOTIFICATION_MESSAGE");
                File notificationImagePath = null;
                if (data.containsKey("NOTIFICATION_IMAGE_FILE_PATH")) {
                    // The image path arrives as a serialized File; when absent it stays null and
                    // the WhatsApp share falls back to plain text.
                    notificationImagePath = (File) data.getSerializable("NOTIFICATION_IMAGE_FILE_PATH");
                }

                SparseArray<List<GCMNotificationModel>> notification = NotificationHelper.clubbedNotifications;
                // Analytics failures are reported and swallowed, so the notification is still
                // cancelled and the action still runs.
                try {
                    final HashMap<String, Object> properties = new HashMap<>();
                    properties.put("NOTIFICATION_ACTION_TITLE", title);
                    properties.put("NOTIFICATION_ACTION_SCREEN_ID", actionScreenId);
                    // Clubbed notifications are keyed by system notification id; only the first
                    // model's title and message are added, and nothing is added when the list is
                    // missing or empty.
                    List<GCMNotificationModel> gcmNotificationModels = NotificationHelper.clubbedNotifications.get(notificationId);
                    if (gcmNotificationModels != null && gcmNotificationModels.size() > 0) {
                        GCMNotificationModel gcmNotificationModel = gcmNotificationModels.get(0);
                        String notificationTitle = gcmNotificationModel.getTitle();
                        String notificationMessage = gcmNotificationModel.getMessage();
                        properties.put("NOTIFICATION_TITLE", notificationTitle);
                        properties.put("NOTIFICATION_MESSAGE", notificationMessage);
                    }

                    AnalyticsTracker tracker = NotificationHelper.getTracker(context);
                    if (tracker != null) {
                        tracker.sendEvent("NOTIFICATION_ACTION_CLICKED", tracker.buildEventProperties(properties), true);
                    }
                } catch (Exception e) {
                    AnalyticsErrorReporter.reportException(e);
                }
                // Cancelling before starting any target clears the notification from the shade
                // whichever branch runs.
                NotificationHelper.cancelNotification(context, notificationId, systemNotificationGroupKey);
                NotificationHelper.removeClubbedNotification(context, notificationId, 89);
                if (actionScreenId < 100) { // Call and share actions are handled here directly
                    ScreenCode makeCall = ScreenCode.MAKE_CALL;
                    if ((long) actionScreenId == 97) {
                        Intent dial = new Intent(Intent.ACTION_DIAL);
                        String getPhoneNumber = "tel:" + AppUtils.getSupportPhone(context);
                        dial.setData(Uri.parse(getPhoneNumber));
                        // A receiver's context is not an activity, so NEW_TASK is needed to start
                        // one; CLEAR_TASK clears any existing task of the target.
                        dial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(dial);
                    } else {
                        ScreenCode shareWhatsApp = ScreenCode.SHARE_WHATSAPP;
                        if ((long) actionScreenId == 98) {
                            // Without WhatsApp installed, its store listing opens instead of the
                            // share.
                            if (AppUtils.isPackageInstalled(context, "com.whatsapp")) {
                                AppUtils.dropFirstCategory(context);
                                final Intent shareIntent = new Intent();
                                shareIntent.setAction(Intent.ACTION_SEND);
                                shareIntent.setPackage("com.whatsapp");
                                if (notificationImagePath != null) {
                                    shareIntent.setType("image/*");
                                    // Attaches the image as a file URI built from the File's path
                                    // and switches the MIME type to images.
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + notificationImagePath));
                                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                } else {
                                    shareIntent.setType("text/plain");
                                }

                                // Text is attached in both cases, so an image share also carries
                                // the message text.
                                shareIntent.putExtra(Intent.EXTRA_TEXT, inAppImage);
                                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                context.startActivity(shareIntent);
                            } else {
                                Intent whatsAppPlayStoreIntent = AppUtils.getPlayStoreIntent("com.whatsapp");
                                context.startActivity(whatsAppPlayStoreIntent);
                            }
                        } else {
                            ScreenCode shareMessage = ScreenCode.SHARE_MESSAGE;
                            if ((long) actionScreenId == 99) {
                                Intent sendToIntent = new Intent(Intent.ACTION_VIEW);
                                // The sms: URI addresses the support number and sms_body pre-fills
                                // the message with the notification text.
                                String getPhoneNumber = "sms:" + AppUtils.getSupportPhone(context);
                                sendToIntent.setData(Uri.parse(getPhoneNumber));
                                sendToIntent.putExtra("sms_body", inAppImage);
                                sendToIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                context.startActivity(sendToIntent);
                            }
                        }
                    }
                } else {
                    // Ids of 100 and above go through the shared stack builder with an empty
                    // string argument; pendingIntentId as request code keeps different actions'
                    // PendingIntents apart, and FLAG_UPDATE_CURRENT refreshes extras when a code
                    // repeats.
                    PendingIntent pendingIntent = NotificationHelper.buildStackBuilder(
                            context, actionScreenId, "",
                            notificationId,
                            webUrl,
                            systemNotificationGroupKey)
                            .getPendingIntent(pendingIntentId, PendingIntent.FLAG_UPDATE_CURRENT);
                    try {
                        // send() launches the stack at once; if the PendingIntent was cancelled,
                        // the exception is recorded and nothing opens.
                        pendingIntent.send();
                    } catch (PendingIntent.CanceledException e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            }
        }
    }
}
