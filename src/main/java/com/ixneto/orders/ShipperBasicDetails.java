/*
 * Pairs a shipper id with a pickup date, set only through the constructor since no setters exist;
 * ShipperChargesRequestModel carries a list of these.
 */
package com.ixneto.orders;

import com.google.gson.annotations.SerializedName;

public class ShipperBasicDetails {

    @SerializedName("shipperId")
    private long shipperId;

    @SerializedName("pickupDate")
    private String pickupDate;

    public ShipperBasicDetails(long shipperId, String pickupDate) {
        this.shipperId = shipperId;
        this.pickupDate = pickupDate;
    }

    public String getPickupDate() {
        return pickupDate;
    }

    public long getShipperId() {
        return shipperId;
    }
}
