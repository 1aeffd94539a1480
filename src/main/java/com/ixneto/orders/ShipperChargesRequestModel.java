/*
 * Bundles the pickup location, weight, dimensions and a list of shipper ids with pickup dates for
 * a shipper charges request. Everything is fixed at construction, with no setters, and Gson names
 * equal the field names.
 */
package com.ixneto.orders;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShipperChargesRequestModel {

    @SerializedName("pickupLocationId")
    private long pickupLocationId;

    @SerializedName("pickupWeight")
    private long pickupWeight;

    @SerializedName("dimensions")
    private VolumetricDimens dimensions;

    /**
     * Stored as passed, not copied, so later changes to the caller's list appear here; it may be
     * null or empty, since the constructor does not check.
     */
    @SerializedName("shipperBasicDetails")
    private List<ShipperBasicDetails> shipperBasicDetails;

    public ShipperChargesRequestModel(long pickupLocationId, long pickupWeight,
                                      VolumetricDimens dimensions,
                                      List<ShipperBasicDetails> shipperBasicDetails) {
        this.pickupLocationId = pickupLocationId;
        this.pickupWeight = pickupWeight;
        this.dimensions = dimensions;
        this.shipperBasicDetails = shipperBasicDetails;
    }

    public VolumetricDimens getDimensions() {
        return dimensions;
    }

    public long getPickupLocationId() {
        return pickupLocationId;
    }

    public long getPickupWeight() {
        return pickupWeight;
    }

    public List<ShipperBasicDetails> getShipperBasicDetails() {
        return shipperBasicDetails;
    }
}
