/*
 * Wraps four SharedPreferences files, each through its own lazily created shared instance: a
 * default file and files for GCM, guest and super preferences. AppClient.useTestServer, read once
 * at construction, decides between the debug-named file and the regular one. Every instance
 * registers the change listener, which copies the user id and email into Crashlytics and refills
 * the share tracking id list from the server when it is stored empty or missing. Writing or
 * removing the auth key, and writing the guest auth token, resets the API client.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.melvevia.client.AppClient;
import com.ixneto.StringListElements;

import app.api.callbacks.ApiError;
import app.core.bundle.UiUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class AppPreferences {
    /**
     * There is one cached instance per file. Each getter creates its instance on the first call,
     * and later calls ignore the Context they pass.
     */
    public static AppPreferences defaultInstance;
    public static AppPreferences guestInstance;
    public static AppPreferences gcmInstance;
    public static AppPreferences superPreferencesInstance;
    /**
     * The listener is held in a field because SharedPreferences keeps only weak references to
     * listeners; an inline listener could be collected and stop firing.
     */
    public final SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            if (key == null) {
                // Android 11 and later report a clear() with no key.
                return;
            } else if (key.equalsIgnoreCase("userId")) {
                long userId = prefs.getLong("userId", -1L);

                // -1 is the default when no id is stored, so a missing id is never sent.
                if (userId != -1L) {
                    FirebaseCrashlytics.getInstance().setUserId(String.valueOf(userId));
                }
            } else if (key.equalsIgnoreCase("userEmail")) {
                String userEmail = prefs.getString("userEmail", "");

                if (!userEmail.isEmpty()) {
                    FirebaseCrashlytics.getInstance().setCustomKey("userEmail", userEmail);
                }
            } else if (key.equalsIgnoreCase("share_tracking_id_list")) {
                Gson gson = new Gson();
                String shareIdsJson = prefs.getString("share_tracking_id_list", null);
                java.lang.reflect.Type listTypeList = new TypeToken<List<String>>() {
                }.getType();
                List<String> shareIdsList = gson.fromJson(shareIdsJson, listTypeList);
                // A missing or removed key, or a stored empty JSON list, parses to null or an
                // empty list and starts a request for new ids. For example,
                // remove("share_tracking_id_list") fires this listener and the list is refilled.
                if (shareIdsList == null || (shareIdsList != null && shareIdsList.size() <= 0)) {
                    Log.i("sharedpref", "generateshare");
                    AppClient.generateShareTrackingIds(new AppClient.ApiCallback() {
                        @Override
                        public void onSuccess(Object response) {
                            StringListElements stringListElements = (StringListElements) response;

                            if (stringListElements != null) {
                                Gson gson = new Gson();
                                String jsonInString = gson.toJson(stringListElements.getListElements());

                                // This write fires the listener again with the same key; a
                                // non-empty list then skips the request.
                                prefs.edit().putString("share_tracking_id_list", jsonInString).apply();
                            }
                        }

                        @Override
                        public void onError(ApiError error) {

                        }
                    });
                }
            }
        }
    };
    public final SharedPreferences preferences;
    /** The same object as preferences: callers read it under both names. */
    public final SharedPreferences sharedPreferences;

    public AppPreferences(Context context) {
        final String appPreferencesKey = "O1";
        final String appPreferencesTestKey = "O1_debug";

        // The flag is read only here, so changing it later does not move an existing instance to
        // the other file.
        if (AppClient.useTestServer) {
            preferences = context.getSharedPreferences(appPreferencesTestKey, Context.MODE_PRIVATE);
        } else {
            preferences = context.getSharedPreferences(appPreferencesKey, Context.MODE_PRIVATE);
        }

        sharedPreferences = preferences;
        preferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener);
    }

    // preferenceType: 1 = GCM, 2 = guest, 3 = super preferences
    public AppPreferences(Context context, int preferenceType) {
        String appPreferencesKey = "";
        String appPreferencesTestKey = "";

        if (preferenceType == 1) {
            appPreferencesKey = "O1_gcm";
            appPreferencesTestKey = "O1_gcm_debug";
        }

        if (preferenceType == 2) {
            appPreferencesKey = "O1_guest";
            appPreferencesTestKey = "O1_guest_debug";
        }

        if (preferenceType == 3) {
            appPreferencesKey = "O1_app_super_preferences";
            appPreferencesTestKey = "O1_app_super_preferences_debug";
        }

        if (AppClient.useTestServer) {
            preferences = context.getSharedPreferences(appPreferencesTestKey, Context.MODE_PRIVATE);
        } else {
            preferences = context.getSharedPreferences(appPreferencesKey, Context.MODE_PRIVATE);
        }

        sharedPreferences = preferences;
        preferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener);
    }

    /**
     * These getters are static synchronized, so concurrent first calls still create only one
     * instance.
     */
    public static synchronized AppPreferences getInstance(Context context) {
        if (defaultInstance == null) {
            defaultInstance = new AppPreferences(context);
        }

        return defaultInstance;
    }

    public static synchronized AppPreferences getGcmInstance(Context context) {
        if (gcmInstance == null) {
            gcmInstance = new AppPreferences(context, 1);
        }

        return gcmInstance;
    }

    public static synchronized AppPreferences getGuestInstance(Context context) {
        if (guestInstance == null) {
            guestInstance = new AppPreferences(context, 2);
        }

        return guestInstance;
    }

    public static synchronized AppPreferences getSuperPreferencesInstance(Context context) {
        if (superPreferencesInstance == null) {
            superPreferencesInstance = new AppPreferences(context, 3);
        }

        return superPreferencesInstance;
    }

    /**
     * apply() writes asynchronously. Only the auth key, compared ignoring case, resets the API
     * client here; the guest token does not.
     */
    public void remove(String key) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.apply();

        if (key.equalsIgnoreCase("auth")) {
            AppClient.resetApiClient();
        }
    }

    /**
     * Missing keys read as false, 0, 0 or an empty string unless a default is passed.
     */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    // The preferences themselves, under the name some screens read them by.
    public SharedPreferences getPref() {
        return preferences;
    }

    /**
     * Typed writes go through UiUtils helpers and never reset the API client.
     */
    public void putBoolean(String key, boolean value) {
        UiUtils.saveBooleanPreference(preferences, key, value);
    }

    public void putInt(String key, int value) {
        UiUtils.saveIntPreference(preferences, key, value);
    }

    public void putLong(String key, long value) {
        UiUtils.saveLongPreference(preferences, key, value);
    }

    public void putString2(String key, String value) {
        putString(key, value);
    }

    /**
     * The key comparison ignores case, so AUTH also resets the API client.
     */
    public void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();

        if (key.equalsIgnoreCase("auth") || key.equalsIgnoreCase("guest_auth_token")) {
            AppClient.resetApiClient();
        }
    }

    /**
     * Works like putString, but commit() writes synchronously before the client is reset; its
     * boolean result is ignored.
     */
    public void putStringCommit(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);

        editor.commit();

        if (key.equalsIgnoreCase("auth") || key.equalsIgnoreCase("guest_auth_token")) {
            AppClient.resetApiClient();
        }
    }
}
