/*
 * Carries a storeId and a serviceOpted flag for Gson; the constructor sets both and the setters
 * can change either afterwards.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

public class CATaxFilingRequestModel {

    @SerializedName("storeId")
    private long storeId;

    /**
     * The accessor is isServiceOpted, while the JSON key stays serviceOpted.
     */
    @SerializedName("serviceOpted")
    private boolean serviceOpted;

    public CATaxFilingRequestModel(long storeId, boolean serviceOpted) {
        this.storeId = storeId;
        this.serviceOpted = serviceOpted;
    }

    public long getStoreId() {
        return storeId;
    }

    public boolean isServiceOpted() {
        return serviceOpted;
    }

    public void setServiceOpted(boolean serviceOpted) {
        this.serviceOpted = serviceOpted;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }
}
