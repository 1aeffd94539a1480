/*
 * A single shared callback that receives a cookie-clearing result, cast to Boolean, and only logs
 * it at debug level.
 */
package app.util;

import android.util.Log;
import android.webkit.ValueCallback;

public final class CookieClearedCallback implements ValueCallback {
   public static final CookieClearedCallback INSTANCE = new CookieClearedCallback();

   @Override
   public final void onReceiveValue(Object value) {
      Boolean it = (Boolean)value;
      Log.d("TAG", " Cookie session cleard " + it);
   }
}
