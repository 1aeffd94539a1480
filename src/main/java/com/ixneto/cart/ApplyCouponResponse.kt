/*
 * Holds the coupon discount total Gson reads; null when the response omits it.
 */
package com.ixneto.cart

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class ApplyCouponResponse(
    @SerializedName("totalCouponDiscount")
    @Expose
    val totalCouponDiscount: BigDecimal? = null
)
