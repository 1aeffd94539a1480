/*
 * Holds a shipping partner and a tracking number as strings, mapped by Gson and parceled by
 * OrderTracking$$Parcelable.
 */
package com.ixneto.orders;

import com.google.gson.annotations.SerializedName;

public class OrderTracking {
    @SerializedName("shippingPartner")
    private String shippingPartner;

    @SerializedName("trackingNumber")
    private String trackingNumber;

    public String getShippingPartner() {
        return shippingPartner;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public void setShippingPartner(String shippingPartner) {
        this.shippingPartner = shippingPartner;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }
}
