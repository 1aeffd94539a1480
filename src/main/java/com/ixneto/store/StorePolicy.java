package com.ixneto.store;

import g.g.d.b0.c;

/**
 * Store policy read from JSON. The primitive longs default to 0 when their keys are missing.
 */
public class StorePolicy {
    @c("averageTimeForShipping")
    private long averageTimeForShipping;
    @c("deliveryRegions")
    private String deliveryRegions;
    @c("returnPolicyCouplet")
    private String returnPolicyCouplet;
    @c("storeId")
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
