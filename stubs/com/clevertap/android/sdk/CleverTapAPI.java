// Stand-in for the CleverTap engagement SDK (clevertap-android-sdk not served): sends nothing; events, profiles,
// push tokens and push payloads go to Logcat (at the debug level set), and the in-app button listener is kept.
package com.clevertap.android.sdk;

import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.Map;

public class CleverTapAPI {
    private static CleverTapAPI defaultInstance;
    static int debugLevel;
    private final String accountId;
    private WeakReference<InAppNotificationButtonListener> inAppButtonListener = new WeakReference<>(null);

    private CleverTapAPI(String accountId) {
        this.accountId = accountId;
    }

    public static CleverTapAPI getDefaultInstance(Context context) {
        return getDefaultInstance(context, null);
    }

    public static synchronized CleverTapAPI getDefaultInstance(Context context, String accountId) {
        if (defaultInstance == null) defaultInstance = new CleverTapAPI(accountId);
        return defaultInstance;
    }

    public static void setDebugLevel(int level) {
        debugLevel = level;
    }

    /**
     * Only logs the payload in this stub, while the CleverTap SDK builds and shows the
     * notification from it.
     */
    public static void createNotification(Context context, Bundle extras) {
        Logger.d("push payload " + extras);
    }

    public void setInAppNotificationButtonListener(InAppNotificationButtonListener listener) {
        inAppButtonListener = new WeakReference<>(listener);
    }

    /**
     * Only logs here, while the CleverTap SDK queues the event and uploads it.
     */
    public void pushEvent(String eventName, Map<String, Object> properties) {
        Logger.d(accountId + " event " + eventName + " " + properties);
    }

    public void onUserLogin(Map<String, Object> profile) {
        Logger.d(accountId + " login " + profile);
    }

    public void pushProfile(Map<String, Object> profile) {
        Logger.d(accountId + " profile " + profile);
    }

    public void pushFcmRegistrationId(String fcmId, boolean register) {
        Logger.d(accountId + (register ? " push token " : " push token removed ") + fcmId);
    }
}
