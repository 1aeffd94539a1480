package com.ixneto.coupons;

import g.g.d.b0.c;

/**
 * Response holding one suggested coupon name; the field is null if the key is absent from the
 * JSON.
 */
public class CouponCodeNameSuggestionsResponseModel {

    @c("suggestedCouponName")
    private String suggestedCouponName;

    public String getSuggestedCouponName() {
        return suggestedCouponName;
    }

    public void setSuggestedCouponName(String suggestedCouponName) {
        this.suggestedCouponName = suggestedCouponName;
    }
}
