/*
 * Carries a seller's counts of delivered and returned shipments, split three ways into COD, DTS
 * and online-paid, as six long fields that Gson maps under the same JSON names. Two derived
 * getters add up the three delivered counts and the three returned counts. Neither total is
 * stored, so both always follow the current field values.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

public class SellerShippersReturnRateModel {

    /**
     * Each counter stays 0 when it is absent from the JSON or never set.
     */
    @SerializedName("numberOfCODShipmentsDelivered")
    private long numberOfCODShipmentsDelivered;

    @SerializedName("numberOfCODShipmentsReturned")
    private long numberOfCODShipmentsReturned;

    @SerializedName("numberOfDTSShipmentsDelivered")
    private long numberOfDTSShipmentsDelivered;

    @SerializedName("numberOfDTSShipmentsReturned")
    private long numberOfDTSShipmentsReturned;

    @SerializedName("numberOfOnlinePaidShipmentsDelivered")
    private long numberOfOnlinePaidShipmentsDelivered;

    @SerializedName("numberOfOnlinePaidShipmentsReturned")
    private long numberOfOnlinePaidShipmentsReturned;

    public long getNumberOfCODShipmentsDelivered() {
        return numberOfCODShipmentsDelivered;
    }

    public long getNumberOfCODShipmentsReturned() {
        return numberOfCODShipmentsReturned;
    }

    public long getNumberOfDTSShipmentsDelivered() {
        return numberOfDTSShipmentsDelivered;
    }

    public long getNumberOfDTSShipmentsReturned() {
        return numberOfDTSShipmentsReturned;
    }

    public long getNumberOfOnlinePaidShipmentsDelivered() {
        return numberOfOnlinePaidShipmentsDelivered;
    }

    public long getNumberOfOnlinePaidShipmentsReturned() {
        return numberOfOnlinePaidShipmentsReturned;
    }

    /**
     * Sums the counts through the getters; for example 40 COD, 10 DTS and 50 online-paid
     * deliveries give 100. Long addition wraps silently past Long.MAX_VALUE, and negative counts
     * are not rejected.
     */
    public long getTotalOrdersDelivered() {
        return getNumberOfCODShipmentsDelivered() + getNumberOfDTSShipmentsDelivered() + getNumberOfOnlinePaidShipmentsDelivered();
    }

    /**
     * Uses the same pattern for returns, so 3 + 1 + 2 gives 6. No division is made here, so zero
     * counts simply give a total of 0.
     */
    public long getTotalOrdersReturned() {
        return getNumberOfCODShipmentsReturned() + getNumberOfDTSShipmentsReturned() + getNumberOfOnlinePaidShipmentsReturned();
    }

    public void setNumberOfCODShipmentsDelivered(long numberOfCODShipmentsDelivered) {
        this.numberOfCODShipmentsDelivered = numberOfCODShipmentsDelivered;
    }

    public void setNumberOfCODShipmentsReturned(long numberOfCODShipmentsReturned) {
        this.numberOfCODShipmentsReturned = numberOfCODShipmentsReturned;
    }

    public void setNumberOfDTSShipmentsDelivered(long numberOfDTSShipmentsDelivered) {
        this.numberOfDTSShipmentsDelivered = numberOfDTSShipmentsDelivered;
    }

    public void setNumberOfDTSShipmentsReturned(long numberOfDTSShipmentsReturned) {
        this.numberOfDTSShipmentsReturned = numberOfDTSShipmentsReturned;
    }

    public void setNumberOfOnlinePaidShipmentsDelivered(long numberOfOnlinePaidShipmentsDelivered) {
        this.numberOfOnlinePaidShipmentsDelivered = numberOfOnlinePaidShipmentsDelivered;
    }

    public void setNumberOfOnlinePaidShipmentsReturned(long numberOfOnlinePaidShipmentsReturned) {
        this.numberOfOnlinePaidShipmentsReturned = numberOfOnlinePaidShipmentsReturned;
    }
}
