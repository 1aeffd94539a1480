/*
 * Describes when one shipper can ship: ready and cut-off times, a shipping date and the available
 * time slots. Gson names match the fields except for the slot list.
 */
package com.ixneto.orders;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShipperAvailability {

    @SerializedName("cutOffTime")
    private long cutOffTime;

    @SerializedName("readyTime")
    private long readyTime;

    @SerializedName("shipperId")
    private long shipperId;

    @SerializedName("shippingDate")
    private String shippingDate;

    /**
     * Gson maps this from shippingTimeSlots, while the parcel wrapper uses the field name
     * timeSlots; it may be null.
     */
    @SerializedName("shippingTimeSlots")
    private List<String> timeSlots;

    public long getCutOffTime() {
        return cutOffTime;
    }

    public long getReadyTime() {
        return readyTime;
    }

    public long getShipperId() {
        return shipperId;
    }

    public String getShippingDate() {
        return shippingDate;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object.
     */
    public List<String> getTimeSlots() {
        return timeSlots;
    }

    public void setCutOffTime(long cutOffTime) {
        this.cutOffTime = cutOffTime;
    }

    public void setReadyTime(long readyTime) {
        this.readyTime = readyTime;
    }

    public void setShipperId(long shipperId) {
        this.shipperId = shipperId;
    }

    public void setShippingDate(String shippingDate) {
        this.shippingDate = shippingDate;
    }

    public void setTimeSlots(List<String> timeSlots) {
        this.timeSlots = timeSlots;
    }
}
