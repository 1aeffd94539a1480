/*
 * Holds four values of a store policy, filled from JSON by Gson through the @SerializedName keys
 * or by StorePolicy$$Parcelable, which sets the fields by name rather than through the setters.
 */
package com.ixneto.store;

import com.google.gson.annotations.SerializedName;

public class StorePolicy {
    /**
     * Primitive longs default to 0 when absent from the JSON, so 0 cannot be told apart from a
     * missing value.
     */
    @SerializedName("averageTimeForShipping")
    private long averageTimeForShipping;
    @SerializedName("deliveryRegions")
    private String deliveryRegions;
    @SerializedName("returnPolicyCouplet")
    private String returnPolicyCouplet;
    @SerializedName("storeId")
    private long storeId;

    public long getAverageTimeForShipping() {
        return averageTimeForShipping;
    }

    public String getDeliveryRegions() {
        return deliveryRegions;
    }

    public String getReturnPolicyCouplet() {
        return returnPolicyCouplet;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setAverageTimeForShipping(long averageTimeForShipping) {
        this.averageTimeForShipping = averageTimeForShipping;
    }

    public void setDeliveryRegions(String deliveryRegions) {
        this.deliveryRegions = deliveryRegions;
    }

    public void setReturnPolicyCouplet(String returnPolicyCouplet) {
        this.returnPolicyCouplet = returnPolicyCouplet;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }
}
