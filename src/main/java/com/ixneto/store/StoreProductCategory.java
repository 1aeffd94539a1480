/*
 * Holds a product category's status, id and name from JSON, plus a transient flag that Gson skips
 * and the parcel wrapper does not carry.
 */
package com.ixneto.store;

import com.google.gson.annotations.SerializedName;

public class StoreProductCategory {

    @SerializedName("productCategoryStatus")
    private String productCategoryStatus;

    @SerializedName("productCategoryId")
    private long productCategoryId;

    @SerializedName("productCategoryName")
    private String productCategoryName;

    /**
     * Exists only in memory on this instance; it is false again whenever a category is parsed or
     * unparcelled anew.
     */
    private transient boolean mixpanelEventWasCalled = false;

    public boolean getMixpanelEventWasCalled() {
        return mixpanelEventWasCalled;
    }

    public long getProductCategoryId() {
        return productCategoryId;
    }

    public String getProductCategoryName() {
        return productCategoryName;
    }

    public String getProductCategoryStatus() {
        return productCategoryStatus;
    }

    public void setMixpanelEventWasCalled(boolean mixpanelEventWasCalled) {
        this.mixpanelEventWasCalled = mixpanelEventWasCalled;
    }
}
