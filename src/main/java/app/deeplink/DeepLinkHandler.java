/*
 * Stores a single referrer parameter in AppPreferences under a fixed preference name picked by its
 * short key. Text values are kept exactly as received, while cid, sid and pid go through putId and
 * are kept as longs. Unknown keys and missing or empty values leave every preference untouched, so
 * a caller can offer every key it meets.
 */
package app.deeplink;

import android.content.Context;

import java.util.Map;

import app.util.AppPreferences;

/**
 * Keeps one parameter of an install referrer (see app.ui.listeners.InstallReferrerReceiver) in the
 * preferences that the launcher reads on its deep-link start (LauncherStateHandler). The short
 * link keys are those DeepLinkHandlerActivity reads: s, ad, d, c, u, i, p, e, screen, cid, sid, pid.
 */
public class DeepLinkHandler {

    /**
     * Handles one key per call. For params {"sid": "42"} and key "sid", it stores 42 under
     * destination_store_id, and a caller with several parameters calls it once for each key.
     */
    public void handleDeepLink(Context context, String key, Map<String, String> params) {
        String value = params.get(key);
        // A key without a value leaves the stored preferences as they are.
        if (value == null || value.isEmpty()) {
            return;
        }
        AppPreferences preferences = AppPreferences.getInstance(context);
        switch (key) {
            case "s":
                preferences.putString("source_detected", value);
                break;
            case "ad":
                preferences.putString("ads_detected", value);
                break;
            case "d":
                preferences.putString("download_source", value);
                break;
            case "c":
                preferences.putString("campaign_info", value);
                break;
            case "u":
                preferences.putString("user_info", value);
                break;
            case "i":
                preferences.putString("intern", value);
                break;
            case "p":
                preferences.putString("phone", value);
                break;
            case "e":
                preferences.putString("email", value);
                break;
            case "screen":
                preferences.putString("screen", value);
                break;
            // cid keeps its own name, while sid and pid are saved under longer destination_ names.
            case "cid":
                putId(preferences, "cid", value);
                break;
            case "sid":
                putId(preferences, "destination_store_id", value);
                break;
            case "pid":
                putId(preferences, "destination_product_id", value);
                break;
            default:
                break;
        }
    }

    /**
     * Ids are stored as longs; "0" and values that are not numbers are not stored.
     */
    private static void putId(AppPreferences preferences, String preferenceKey, String value) {
        try {
            // parseLong accepts only an optional sign and digits. "-5" is stored as -5, while "
            // 42", "4.2" or a number beyond the long range throw, and nothing is written.
            long id = Long.parseLong(value);
            // Zero in any spelling, such as "0" or "00", is skipped, so an id already stored
            // stays.
            if (id != 0) {
                preferences.putLong(preferenceKey, id);
            }
        } catch (NumberFormatException ignored) {
            // Not an id: nothing to keep.
        }
    }
}
