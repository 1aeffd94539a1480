/*
 * Gson fills couponId from the reply; a reply without it leaves the primitive at 0.
 */
package com.ixneto.coupons;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a coupon creation: the id the new coupon got.
 */
public class CouponCreationResponseModel {

    @SerializedName("couponId")
    private long couponId;

    public long getCouponId() {
        return couponId;
    }
}
