// Stand-in for the Firebase Crashlytics SDK (not served): keeps nothing and sends nothing; every report goes to Logcat.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private boolean collectionEnabled = true;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        if (collectionEnabled) Log.w(TAG, "non-fatal", throwable);
    }

    public void log(String message) {
        if (collectionEnabled) Log.i(TAG, message);
    }

    public void setCustomKey(String key, String value) {
        if (collectionEnabled) Log.i(TAG, key + " = " + value);
    }

    public void setUserId(String userId) {
        setCustomKey("userId", userId);
    }

    /**
     * Held only in memory and back to true on restart, while Firebase keeps this setting across
     * launches.
     */
    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
