/*
 * Holds a pickup response with an amount due and a first-shipment flag, readable only through
 * getters.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

public class PickupTimeResponse {

    @SerializedName("dueAmount")
    private Long dueAmount;
    private boolean isFirstShipment;

    public Long getDueAmount() {
        return this.dueAmount;
    }

    public boolean isFirstShipment() {
        return this.isFirstShipment;
    }
}
