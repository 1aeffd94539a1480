package com.ixneto.coupons;

import g.g.d.b0.c;

/**
 * Body sent to apply a coupon to the cart; the field serializes under the JSON key "couponCode".
 */
public class CouponCodeCartApplyRequestModel {

    @c("couponCode")
    private String couponCodeTextString;

    public String getCouponCodeTextString() {
        return couponCodeTextString;
    }

    public void setCouponCodeTextString(String couponCodeTextString) {
        this.couponCodeTextString = couponCodeTextString;
    }
}
