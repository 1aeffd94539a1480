/*
 * Carries one coupon code string, which Gson reads and writes under the JSON key couponCode rather
 * than under the field's own name.
 */
package com.ixneto.coupons;

import com.google.gson.annotations.SerializedName;

public class CouponCodeCartApplyRequestModel {

    @SerializedName("couponCode")
    private String couponCodeTextString;

    public String getCouponCodeTextString() {
        return couponCodeTextString;
    }

    public void setCouponCodeTextString(String couponCodeTextString) {
        this.couponCodeTextString = couponCodeTextString;
    }
}
