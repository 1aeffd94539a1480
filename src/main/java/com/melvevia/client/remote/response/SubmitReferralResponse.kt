/*
 * Carries the coupon that a referral submission returns: its id, its code, a discount percentage
 * and a maximum discount, each read from the JSON key of the same name.
 */
package com.melvevia.client.remote.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SubmitReferralResponse(
        @Expose @SerializedName("couponId") var couponId: Long,
        @Expose @SerializedName("couponCode") var couponCode: String,
        @Expose @SerializedName("discountPercentage") var discountPercentage: Int,
        @Expose @SerializedName("maxDiscount") var maxDiscount: Int
)
