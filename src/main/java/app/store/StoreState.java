/*
 * Shared state for loading a store summary: it holds the context, the listener, two analytics
 * helpers and the last loaded summary. StoreSummaryHandler fills summary on success and then calls
 * uploadStoreProperties. That method sends a USER_STORE_PROPERTIES event carrying the user name
 * and, for a nonzero store id, the cached inventory count.
 */
package app.store;

import android.content.Context;

import com.ixneto.store.StoreSummary;

import app.util.AnalyticsTracker;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.analytics.FacebookEventLogger;
import app.analytics.ParamsHolder;
import app.analytics.UserEventParams;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class StoreState {

    public final StoreSummaryListener listener;

    public final Context context;

    public FacebookEventLogger callback;

    public AnalyticsTracker storeSyncer;

    public StoreSummary summary;

    public StoreState(Context context,
               StoreSummaryListener listener, AnalyticsTracker storeSyncer, FacebookEventLogger callback) {
        this.context = context;
        this.listener = listener;
        this.storeSyncer = storeSyncer;
        this.callback = callback;

    }

    public final void uploadStoreProperties() {
        try {
            ParamsHolder params = new ParamsHolder();
            String userName = AppUtils.getUserName(context);
            params.bundle.putString("USER_NAME", userName);
            // With a zero store id, the product count is left out of the event.
            if (AppUtils.getStoreId(context) != 0L) {
                AppPreferences pref = AppPreferences.getInstance(context);
                // StoreSummaryHandler rewrites this key from the summary just before it calls this
                // method, so the count sent here reflects that write.
                long totalProducts = pref.preferences.getLong("inventory_count",0L);
                params.bundle.putLong("TOTAL_PRODUCTS_COUNT",totalProducts);
            }
            // Any exception, including one from a null callback, is recorded to Crashlytics and
            // not rethrown.
            callback.logEvent("USER_STORE_PROPERTIES",new UserEventParams(context, params));
        } catch (Exception exception){
            FirebaseCrashlytics.getInstance().recordException(exception);
        }
    }
}
