/*
 * Saves server-reported feature settings into the app preferences whenever the call returns a 2xx
 * response with a body; there is no listener and no bus event. Screens read the values back by
 * key, so these keys and value types must stay in step with their readers.
 */
package app.api.callbacks;

import android.content.Context;
import android.util.Log;

import com.ixneto.info.EnabledFeatures;

import app.util.AppPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the features the server has on for the store in the preferences that the settings, weight-dispute and GST
 * screens read.
 */
public class EnabledFeaturesCallback implements Callback<EnabledFeatures> {
    public final Context context;

    public EnabledFeaturesCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onFailure(Call<EnabledFeatures> call, Throwable t) {
        // The preferences keep what the last answer wrote.
        Log.e("GetEnabledFeaturesAPI", String.valueOf(t.getMessage()));
    }

    @Override
    public void onResponse(Call<EnabledFeatures> call, Response<EnabledFeatures> response) {
        EnabledFeatures features = response.body();
        // A non-2xx status or an empty body leaves every stored value as it was.
        if (!response.isSuccessful() || features == null) {
            return;
        }
        AppPreferences pref = AppPreferences.getInstance(context);
        // Each key goes through its own editor and apply(), which updates the in-memory
        // preferences at once and writes to disk in the background.
        pref.preferences.edit().putBoolean("isFacebookAutoReplyEnabledInSettings",
                features.isFacebookAutoReplyEnabled()).apply();
        // Stored as a long, so readers must use getLong for this key or SharedPreferences throws a
        // ClassCastException.
        pref.preferences.edit().putLong("shipment_disputes_allowed_count",
                features.getNumberOfDisputedShipmentsAllowed()).apply();
        pref.preferences.edit().putBoolean("is_gst_mandatory", features.isGstMandatory()).apply();
    }
}
