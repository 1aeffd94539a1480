// Stand-in for the UXCam session-recording SDK (not served): records nothing and sends nothing; events, user data
// and recording pauses go to Logcat.
package com.uxcam;

import android.util.Log;
import android.view.View;

import java.util.Map;

public final class UXCam {
    private static final String TAG = "UXCam";

    private UXCam() {
    }

    /**
     * Only logged in this stub; UXCam itself hides the view from the screens it records.
     */
    public static void occludeSensitiveView(View view) {
        Log.d(TAG, "occluded " + view);
    }

    public static void logEvent(String eventName) {
        Log.d(TAG, eventName);
    }

    public static void logEvent(String eventName, Map<String, ?> properties) {
        Log.d(TAG, eventName + " " + properties);
    }

    public static void setUserIdentity(String userId) {
        Log.d(TAG, "user " + userId);
    }

    public static void setUserProperty(String key, String value) {
        Log.d(TAG, key + " = " + value);
    }

    public static void setUserProperty(String key, int value) {
        setUserProperty(key, String.valueOf(value));
    }

    public static void setUserProperty(String key, float value) {
        setUserProperty(key, String.valueOf(value));
    }

    public static void setUserProperty(String key, boolean value) {
        setUserProperty(key, String.valueOf(value));
    }

    public static void pauseScreenRecording() {
        Log.d(TAG, "recording paused");
    }

    public static void resumeScreenRecording() {
        Log.d(TAG, "recording resumed");
    }
}
