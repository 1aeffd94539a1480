/*
 * Request body carrying a single coupon code, which Gson serializes under the key couponCode.
 */
package com.melvevia.client.remote.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ApplyCouponRequest(
    @SerializedName("couponCode") @Expose var couponCode: String
)
