/*
 * Handles incoming push messages and token refreshes. For a message with a non-empty data map, it
 * routes the message and tracks its receipt through EventTracker, all inside one try block. For a
 * new token, it hands the token to AppsFlyerLib as the uninstall token. It then pushes the token
 * to the CleverTapAPI instance in the analytics field, and each onNewToken call replaces that
 * instance.
 */
package com.o1.shop.services.gcm;

import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.messaging.FirebaseMessagingService;

import app.util.AppPreferences;
import app.util.EventTracker;
import app.util.NotificationHelper;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Iterator;
import java.util.Map;

/**
 * Receives push messages and token refreshes; messages carrying the "wzrk_pn" key go to CleverTapAPI.createNotification, all
 * others refresh the notification session.
 */
public class FCMListenerService extends FirebaseMessagingService {

    public CleverTapAPI analytics;
    public String fcmToken;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Map<String, String> params = remoteMessage.getData();
        try {
            // An empty data map skips routing and tracking entirely, for example on a message that
            // carries only a notification payload.
            if (remoteMessage.getData().size() > 0) {

                // A separate Bundle is built for tracking, so EventTracker gets a different Bundle
                // object from the ones passed to routing.
                Bundle inAppBundle = new Bundle();
                Map<String,String> data = remoteMessage.getData();
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    inAppBundle.putString(entry.getKey(), entry.getValue());
                }

                if(params.containsKey("wzrk_pn")){
                    CleverTapAPI.createNotification(this, toBundle(params));
                } else {
                    NotificationHelper.refreshSession(this, toBundle(params));
                }
                new EventTracker(getApplicationContext()).trackNotificationReceived(getApplicationContext(),inAppBundle);
            }
        }catch (Exception e){
            // Any failure while routing or tracking is reported through FirebaseCrashlytics.getInstance() and the message is
            // dropped.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Copies every entry of the map into a new Bundle as string extras, with the capacity set to
     * the entry count; an empty map gives an empty Bundle.
     */
    public final Bundle toBundle(final Map<String, String> data) {
        final Bundle result = new Bundle(data.size());
        final Iterator<Map.Entry<String, String>> iterator = data.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            result.putString(entry.getKey(), entry.getValue());
        }
        return result;
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), s);
        analytics = CleverTapAPI.getDefaultInstance(getBaseContext(), "YOUR_ACCOUNT_ID");
        // The value sent below is the token passed in; the else branch runs only when it is
        // null.
        fcmToken = s;
        if(fcmToken != null) {
            analytics.pushFcmRegistrationId(fcmToken, true);
        } else {
            FirebaseCrashlytics.getInstance().log("AnalyticsTracker : FCM Registration Id is null");
        }

    }
}
