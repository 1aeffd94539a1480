// Stand-in for the CleverTap SDK's logger (SDK not served): verbose lines to Logcat when the debug level allows.
package com.clevertap.android.sdk;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void v(String message) {
        if (CleverTapAPI.debugLevel > 0) Log.v("CleverTap", message);
    }
}
