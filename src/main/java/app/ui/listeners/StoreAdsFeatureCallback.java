/*
 * Caches a store's ad feature flags and charge values from a GetStoreResponse into app
 * preferences. On success it saves three ad booleans, marks the features as fetched, and stores
 * the COD and shipping charges as strings. On error it saves nothing. Both paths return early if
 * the activity is finishing.
 */
package app.ui.listeners;

import app.api.callbacks.ApiError;
import app.core.bundle.UiUtils;
import app.util.AppPreferences;

import com.melvevia.client.AppClient;
import com.ixneto.GetStoreResponse;

public class StoreAdsFeatureCallback implements AppClient.ResponseListener {
    public final BaseActivity activity;

    public StoreAdsFeatureCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError apiError) {
        if (activity.isFinishing()) {
            return;
        }
    }

    @Override
    public void onSuccess(Object obj) {
        GetStoreResponse bean = (GetStoreResponse) obj;
        if (activity.isFinishing()) {
            return;
        }
        UiUtils.saveBooleanPreference(AppPreferences.getInstance(this.activity).preferences, "ad_feature_enabled", bean.getStore().isAdsFeatureEnabled());
        UiUtils.saveBooleanPreference(AppPreferences.getInstance(this.activity).preferences, "ads_app_enabled", bean.getStore().isAppAdsEnabled());
        UiUtils.saveBooleanPreference(AppPreferences.getInstance(this.activity).preferences, "ads_storefront_enabled", bean.getStore().isStorefrontAdsEnabled());

        // Written after the three flags, so the fetched marker is only set once they are saved.
        AppPreferences.getInstance(this.activity).putString2("store_ads_features_fetched", "fetched");
        // toString is called on the charges directly, so a null COD or shipping charge throws
        // here, after the fetched marker is already stored.
        AppPreferences.getInstance(this.activity).putString2("store_cod_charges", bean.getStore().getCodCharge().toString());
        AppPreferences.getInstance(this.activity).putString2("store_shipping_charges", bean.getStore().getShippingCharge().toString());

    }
}
