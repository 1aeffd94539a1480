/*
 * Carries a coupon id, a new status string and webstore visibility, which Gson sends with
 * updatedCouponStatus renamed to the key couponStatus.
 */
package com.ixneto.coupons;

import com.google.gson.annotations.SerializedName;

public class CouponUpdateRequestModel {

    @SerializedName("couponId")
    private long couponId;

    @SerializedName("couponStatus")
    private String updatedCouponStatus;

    /**
     * Boxed so it can be null; under Gson's default settings a null is left out of the JSON
     * instead of being sent as false.
     */
    @SerializedName("showOnWebstore")
    private Boolean showOnWebstore;

    public long getCouponId() {
        return couponId;
    }

    public Boolean getShowOnWebstore() {
        return showOnWebstore;
    }

    public String getUpdatedCouponStatus() {
        return updatedCouponStatus;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public void setShowOnWebstore(Boolean showOnWebstore) {
        this.showOnWebstore = showOnWebstore;
    }

    public void setUpdatedCouponStatus(String updatedCouponStatus) {
        this.updatedCouponStatus = updatedCouponStatus;
    }
}
