// Stand-in for the CleverTap SDK's logger (SDK not served): debug lines to Logcat when the debug level allows.
package com.clevertap.android.sdk;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String message) {
        if (CleverTapAPI.debugLevel > 0) Log.d("CleverTap", message);
    }
}
