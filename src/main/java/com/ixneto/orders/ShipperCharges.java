/*
 * Holds the charges quoted for one shipper: weight used, cod charge, shipping charge and the
 * total. With no setters or declared constructor, values are filled in by Gson or by the parcel
 * wrapper setting fields by name.
 */
package com.ixneto.orders;

import com.google.gson.annotations.SerializedName;

public class ShipperCharges {

    @SerializedName("codCharge")
    private long codCharge;

    @SerializedName("shipperId")
    private long shipperId;

    @SerializedName("shippingCharge")
    private long shippingCharge;

    /**
     * Kept as received; nothing here computes it from the other charges.
     */
    @SerializedName("totalShipmentCharges")
    private long totalShipmentCharges;

    @SerializedName("weightUsed")
    private long weightUsed;

    public long getCodCharge() {
        return codCharge;
    }

    public long getShipperId() {
        return shipperId;
    }

    public long getShippingCharge() {
        return shippingCharge;
    }

    public long getTotalShipmentCharges() {
        return totalShipmentCharges;
    }

    public long getWeightUsed() {
        return weightUsed;
    }
}
