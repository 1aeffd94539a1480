/*
 * Singleton ValueCallback, created once in the static block, that logs the Boolean result of a
 * cookie-clearing call; a non-Boolean value fails the cast, and null logs as "null".
 */
package app.util;

import android.util.Log;
import android.webkit.ValueCallback;

public final class CookieClearCallback implements ValueCallback {
    public static final CookieClearCallback INSTANCE;

    public final void onReceiveValue(Object value) {
        Boolean cookie_Cleared_Status = (Boolean) value;
        Log.d("TAG", "Cookiee cleard " + cookie_Cleared_Status);
    }

    static {
        CookieClearCallback callback = new CookieClearCallback();
        INSTANCE = callback;
    }
}
