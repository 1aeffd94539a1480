/*
 * Holds the discount percentage, start and end date strings, store id and coupon id that Gson maps
 * to and from JSON under the annotated key names. The long fields hold 0 until set, and the dates
 * are kept as raw strings with no parsing or format check.
 */
package com.ixneto.coupons;

import com.google.gson.annotations.SerializedName;

public class CouponCodeNameSuggestionsRequestModel {

    @SerializedName("discountPercentage")
    private long discountPercentage;

    @SerializedName("startDate")
    private String startDate;

    @SerializedName("endDate")
    private String endDate;

    @SerializedName("storeId")
    private long storeId;

    @SerializedName("couponId")
    private long couponId;

    /**
     * Because it is transient, Gson skips this count when writing and reading JSON, so it only
     * holds a value set through its setter.
     */
    private transient long numberOfTimesValidCount;

    public long getCouponId() {
        return couponId;
    }

    public long getDiscountPercentage() {
        return discountPercentage;
    }

    public String getEndDate() {
        return endDate;
    }

    public long getNumberOfTimesValidCount() {
        return numberOfTimesValidCount;
    }

    public String getStartDate() {
        return startDate;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public void setDiscountPercentage(long discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setNumberOfTimesValidCount(long numberOfTimesValidCount) {
        this.numberOfTimesValidCount = numberOfTimesValidCount;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }
}
