/*
 * Holds one pickup order: pickup location, shipper, rto location, weight, date, time slot,
 * shipping partner, package dimensions and the agreeToCourierDimensions flag. Each field's Gson
 * name equals its Java name. PickupOrder$$Parcelable copies the same fields into a Parcel by name,
 * so a field rename has to be mirrored there.
 */
package com.ixneto.orders;

import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so the default no-argument one exists; PickupOrder$$Parcelable.read
 * relies on it, and every field starts at false, 0 or null until set.
 */
public class PickupOrder {

    @SerializedName("agreeToCourierDimensions")
    private boolean agreeToCourierDimensions;

    /**
     * Stored and returned as the same VolumetricDimens reference, so changes made through
     * getDimensions show up in this order.
     */
    @SerializedName("dimensions")
    private VolumetricDimens dimensions;

    @SerializedName("pickupDate")
    private String pickupDate;

    @SerializedName("pickupLocationId")
    private long pickupLocationId;

    @SerializedName("pickupTimeSlot")
    private String pickupTimeSlot;

    @SerializedName("pickupWeight")
    private long pickupWeight;

    @SerializedName("rtoLocationId")
    private long rtoLocationId;

    @SerializedName("shipperId")
    private long shipperId;

    @SerializedName("shippingPartner")
    private String shippingPartner;

    public VolumetricDimens getDimensions() {
        return dimensions;
    }

    public String getPickupDate() {
        return pickupDate;
    }

    public long getPickupLocationId() {
        return pickupLocationId;
    }

    public String getPickupTimeSlot() {
        return pickupTimeSlot;
    }

    public long getPickupWeight() {
        return pickupWeight;
    }

    public long getRtoLocationId() {
        return rtoLocationId;
    }

    public long getShipperId() {
        return shipperId;
    }

    public String getShippingPartner() {
        return shippingPartner;
    }

    public boolean isAgreeToCourierDimensions() {
        return agreeToCourierDimensions;
    }

    public void setAgreeToCourierDimensions(boolean agreeToCourierDimensions) {
        this.agreeToCourierDimensions = agreeToCourierDimensions;
    }

    /**
     * No setter checks its input: null strings or dimensions and any long value, including
     * negatives, are kept as given.
     */
    public void setDimensions(VolumetricDimens dimensions) {
        this.dimensions = dimensions;
    }

    public void setPickupDate(String pickupDate) {
        this.pickupDate = pickupDate;
    }

    public void setPickupLocationId(long pickupLocationId) {
        this.pickupLocationId = pickupLocationId;
    }

    public void setPickupTimeSlot(String pickupTimeSlot) {
        this.pickupTimeSlot = pickupTimeSlot;
    }

    public void setPickupWeight(long pickupWeight) {
        this.pickupWeight = pickupWeight;
    }

    public void setRtoLocationId(long rtoLocationId) {
        this.rtoLocationId = rtoLocationId;
    }

    public void setShipperId(long shipperId) {
        this.shipperId = shipperId;
    }

    public void setShippingPartner(String shippingPartner) {
        this.shippingPartner = shippingPartner;
    }
}
