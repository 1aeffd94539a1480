package com.o1.shop.services.gcm;

import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.messaging.FirebaseMessagingService;

import app.util.AppPreferences;
import app.util.EventTracker;
import app.util.NotificationHelper;
import g.e.a.a.b1;
import g.e.a.a.k2;
import g.g.c.l.i;
import g.g.c.v.b;

import java.util.Iterator;
import java.util.Map;

/**
 * Receives push messages and token refreshes; messages carrying the "wzrk_pn" key go to b1.N, all
 * others refresh the notification session.
 */
public class FCMListenerService extends FirebaseMessagingService {

    public b1 analytics;
    public String fcmToken;

    @Override
    public void onMessageReceived(b remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // The same map is read three times; an empty payload skips all handling.
        Map<String, String> params = remoteMessage.h0();
        try {
            if (remoteMessage.h0().size() > 0) {

                Bundle inAppBundle = new Bundle();
                Map<String,String> data = remoteMessage.h0();
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    inAppBundle.putString(entry.getKey(), entry.getValue());
                }

                // Only the presence of "wzrk_pn" decides the route, never its value.
                if(params.containsKey("wzrk_pn")){
                    b1.N(this, toBundle(params));
                } else {
                    NotificationHelper.refreshSession(this, toBundle(params));
                }
                // Tracked for both routes, after routing, with a separate Bundle copy of the same
                // payload.
                new EventTracker(getApplicationContext()).trackNotificationReceived(getApplicationContext(),inAppBundle);
            }
        }catch (Exception e){
            // Any failure while routing or tracking is reported through i.a() and the message is
            // dropped.
            i.a().c(e);
        }
    }

    /**
     * Copies every entry as a string extra; an empty map gives an empty Bundle.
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
        // The new token goes to AppsFlyer first, so this update still happens if the analytics
        // steps throw.
        AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), s);
        analytics = b1.b0(getBaseContext(), "YOUR_ACCOUNT_ID");
        // The value sent below is the stored preference, not the token passed in; with no stored
        // value it is the empty string, so the else branch runs only when the preference holds
        // null.
        fcmToken = AppPreferences.getInstance(getBaseContext()).preferences.getString("FIREBASE_FCM_INSTANCE_ID", "");
        if(fcmToken != null) {
            analytics.V0(analytics.g_3, fcmToken, true, k2.FCM);
            analytics.G(fcmToken);
        } else {
            i.a().b("AnalyticsToolManager : FCM Registration Id is null");
        }

    }
}
