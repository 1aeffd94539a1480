/*
 * Holds the payment options returned as JSON, read through Gson: a coupon code with its discount
 * cap and percentage, flags for which payment routes are valid, and discount tag texts. Every
 * field is nullable, so a missing key leaves null.
 */
package com.ixneto.cart

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

/**
 * Only the first three properties have defaults, so Kotlin callers must pass the six flag and tag
 * values explicitly, even as null.
 */
data class PaymentOptionResponse(

        @Expose
        @SerializedName("couponCode")
        var couponCode: String? = null,

        @Expose
        @SerializedName("maxDiscount")
        val maxDiscount: BigDecimal? = null,

        @Expose
        @SerializedName("discountPercentage")
        val discountPercentage: BigDecimal? = null,

        @Expose
        @SerializedName("codvalid")
        val codvalid: Boolean?,

        @Expose
        @SerializedName("paytmValid")
        val paytmValid: Boolean?,

        @Expose
        @SerializedName("onlinePaymentValid")
        val onlinePaymentValid: Boolean?,

        @Expose
        @SerializedName("razorPayEnabled")
        val razorPayEnabled: Boolean?,

        @Expose
        @SerializedName("couponDiscountTagPaytm")
        val couponDiscountTagPaytm: String?,

        @Expose
        @SerializedName("couponDiscountTagOnline")
        val couponDiscountTagOnline: String?
)
