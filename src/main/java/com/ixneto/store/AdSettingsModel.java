/*
 * Holds two ad flags mapped from JSON by Gson; the Parcelable wrapper sets these private fields
 * reflectively by their names, so a rename must be matched there.
 */
package com.ixneto.store;

import com.google.gson.annotations.SerializedName;

public class AdSettingsModel {
    @SerializedName("storefrontAdsEnabled")
    private boolean storefrontAdsEnabled;

    @SerializedName("appAdsEnabled")
    private boolean appAdsEnabled;

    public boolean isAppAdsEnabled() {
        return appAdsEnabled;
    }

    public boolean isStorefrontAdsEnabled() {
        return storefrontAdsEnabled;
    }

    public void setAppAdsEnabled(boolean appAdsEnabled) {
        this.appAdsEnabled = appAdsEnabled;
    }

    public void setStorefrontAdsEnabled(boolean storefrontAdsEnabled) {
        this.storefrontAdsEnabled = storefrontAdsEnabled;
    }
}
