/*
 * Holds a payment reply parsed by Gson, with amounts as BigDecimal so decimal values stay exact.
 */
package com.ixneto.address

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

/**
 * Every field defaults to null, so a key missing from the JSON stays null.
 */
data class ZeroMarginPaymentResponse(
    @SerializedName("paytmStatus")
    @Expose
    var paytmStatus: String? = null,
    @SerializedName("amountToAddToPaytm")
    @Expose
    val amountToAddToPaytm: BigDecimal? = null,
    @SerializedName("totalAmountToBePaid")
    @Expose
    val totalAmountToBePaid: BigDecimal? = null,
    @SerializedName("margin")
    @Expose
    val margin: BigDecimal? = null
)
