/*
 * Handles dismissal of system notifications that carry the OPEN_FROM_NOTIFICATION_ACTION action.
 * Each dismissal first lets NotificationHelper cancel the group when it holds a single
 * notification. A summary notification then logs a NOTIFICATION_ACTION_TAKEN event. A notification
 * with a destination screen either has its action tracked or its clubbed entries removed.
 */
package com.o1.shop.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixneto.GCMNotificationModel;

import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.AppUtils;
import app.util.NotificationHelper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;

public class NotificationDismissReceiver extends BroadcastReceiver {

    /**
     * Matches the 0 that Bundle.getInt returns for a missing key, so an absent id or destination
     * counts as none.
     */
    public static final int NO_ID = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (action != null && action.equalsIgnoreCase("OPEN_FROM_NOTIFICATION_ACTION")) {
                Bundle data = intent.getExtras();
                if (data != null) {
                    int sysNotificationId = data.getInt("SYSTEM_NOTIFICATION_ID");
                    String systemNotificationGroupKey = data.getString("SYSTEM_NOTIFICATION_GROUP_KEY");
                    // Runs before the branches, so it happens for every dismissal that has extras,
                    // including ones with no id.
                    NotificationHelper.cancelGroupIfSingle(context, systemNotificationGroupKey);
                    // A summary title takes precedence; DESTINATION_SCREEN_ID is read only when no
                    // summary title is present.
                    if (data.containsKey("NOTIFICATION_SUMMARY_TITLE")) {
                        // Reads the same key as sysNotificationId; zero means the extra was
                        // missing, and the event is skipped.
                        int id = data.getInt("SYSTEM_NOTIFICATION_ID");
                        String title = data.getString("NOTIFICATION_SUMMARY_TITLE");
                        if (id != NO_ID) {
                            try {
                                final HashMap<String, Object> properties = new HashMap<>();
                                properties.put("NOTIFICATION_ACTION", "NOTIFICATION_DISMISSED_ACTION");
                                properties.put("NOTIFICATION_SUMMARY_ID", id);
                                properties.put("NOTIFICATION_SUMMARY_TITLE", title);

                                AnalyticsTracker tracker = NotificationHelper.getTracker(context);
                                if (tracker != null) {
                                    tracker.sendEvent("NOTIFICATION_ACTION_TAKEN", tracker.buildEventProperties(properties), true);
                                }
                            } catch (Exception e) {
                                AnalyticsErrorReporter.reportException(e);
                            }
                        }
                    } else if(data.containsKey("DESTINATION_SCREEN_ID")){
                        int destinationId =data.getInt("DESTINATION_SCREEN_ID");
                        if(destinationId != NO_ID){
                            // Type 7654 tracks the dismissal through a freshly built model whose
                            // screen id field is set to the system notification id; any other type
                            // only removes the clubbed entries for that id.
                            if(data.getInt("NOTIFICATION_TYPE") == 7654){
                                String title = data.getString("TITLE");
                                String message = data.getString("NOTIFICATION_MESSAGE");
                                try {
                                    GCMNotificationModel gcmNotificationModel = new GCMNotificationModel();
                                    gcmNotificationModel.setScreenId(sysNotificationId);
                                    gcmNotificationModel.setTitle(title);
                                    gcmNotificationModel.setMessage(message);
                                    NotificationHelper.trackNotificationAction(context, gcmNotificationModel, 91);
                                } catch (Exception e){
                                    // Setting the user id before recording attaches it to this
                                    // crash report and later ones.
                                    FirebaseCrashlytics.getInstance().setUserId(String.valueOf(AppUtils.getUserId(context)));
                                    FirebaseCrashlytics.getInstance().recordException(e);
                                }
                            } else {
                                NotificationHelper.removeClubbedNotification(context, sysNotificationId, 91);
                            }

                        }
                    }
                }
            }
        }
    }
}
