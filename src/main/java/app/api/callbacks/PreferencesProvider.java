/*
 * Wraps one private SharedPreferences file picked at construction. When AppClient.useTestServer is
 * set, a "_debug" variant of each name is opened, which keeps test data in separate files. The int
 * constructor chooses among three further files, and getInstance lazily caches one provider for
 * the default file.
 */
package app.api.callbacks;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvevia.client.AppClient;

@SuppressWarnings({"WeakerAccess"})
public class PreferencesProvider {
    public SharedPreferences preferences;
    public static PreferencesProvider instance;
    public static PreferencesProvider altInstance;

    public PreferencesProvider(Context context) {
        if (!AppClient.useTestServer) {
            preferences = context.getSharedPreferences("O1", Context.MODE_PRIVATE);
        }else{
            preferences = context.getSharedPreferences("O1_debug", Context.MODE_PRIVATE);
        }
    }

    public PreferencesProvider(Context context, int i) {
        String prefName = "", debugPrefName = "";
        // Values other than 1, 2 and 3 match no case, so both names keep their initial values.
        switch (i) {
            case 1:
                prefName = "O1_gcm";
                debugPrefName = "O1_gcm_debug";
                break;
            case 2:
                prefName = "O1_guest";
                debugPrefName = "O1_guest_debug";
                break;
            case 3:
                prefName = "O1_app_super_preferences";
                debugPrefName = "O1_app_super_preferences_debug";
                break;
        }
        if (!AppClient.useTestServer) {
            preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        }else{
            preferences = context.getSharedPreferences(debugPrefName, Context.MODE_PRIVATE);
        }
    }

    // Synchronized so that concurrent first calls build only one provider. The context is used
    // only on that first call, and later changes to useTestServer do not affect the cached
    // instance.
    public static synchronized PreferencesProvider getInstance(Context context) {
        if (instance == null) {
            instance = new PreferencesProvider(context);
        }
        return instance;
    }
}
