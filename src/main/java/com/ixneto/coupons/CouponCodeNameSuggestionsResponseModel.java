/*
 * Receives a single suggested coupon name that Gson parses from the JSON key suggestedCouponName;
 * the field stays null when that key is missing.
 */
package com.ixneto.coupons;

import com.google.gson.annotations.SerializedName;

public class CouponCodeNameSuggestionsResponseModel {

    @SerializedName("suggestedCouponName")
    private String suggestedCouponName;

    public String getSuggestedCouponName() {
        return suggestedCouponName;
    }

    public void setSuggestedCouponName(String suggestedCouponName) {
        this.suggestedCouponName = suggestedCouponName;
    }
}
