/*
 * Holds three charge amounts as strings: codCharges, shippingCharges and shipmentCharges, each
 * mapped by Gson from a JSON name equal to the field name. The values are kept as text without
 * parsing. The parcel wrapper writes and reads these fields by name, so renaming one breaks
 * parceling.
 */
package com.ixneto.store;

import com.google.gson.annotations.SerializedName;

public class ShippingCharges {
    @SerializedName("codCharges")
    private String codCharges;

    @SerializedName("shippingCharges")
    private String shippingCharges;

    @SerializedName("shipmentCharges")
    private String shipmentCharges;

    public String getCodCharges() {
        return codCharges;
    }

    public String getShippingCharges() {
        return shippingCharges;
    }

    public String getShipmentCharges() {
        return shipmentCharges;
    }

    public void setCodCharges(String codCharges) {
        this.codCharges = codCharges;
    }

    public void setShippingCharges(String shippingCharges) {
        this.shippingCharges = shippingCharges;
    }

    public void setShipmentCharges(String shipmentCharges) {
        this.shipmentCharges = shipmentCharges;
    }
}
