package com.ixneto.store;

import g.g.d.b0.c;

/**
 * A product category read from JSON. Only the three annotated fields come from the server.
 */
public class StoreProductCategory {

    @c("productCategoryStatus")
    private String productCategoryStatus;

    @c("productCategoryId")
    private long productCategoryId;

    @c("productCategoryName")
    private String productCategoryName;

    /**
     * transient keeps this flag out of JSON. It is also left out of the parcel, so it resets to
     * false after unparcelling.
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
