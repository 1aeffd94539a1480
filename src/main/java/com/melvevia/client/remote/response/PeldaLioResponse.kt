/*
 * Holds one suborder's status and margin, mapped by Gson from same-named JSON keys; every field is
 * nullable.
 */
package com.melvevia.client.remote.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

/**
 * Every parameter has a default, so a margin absent from the JSON stays zero.
 */
data class PeldaLioResponse (
    @Expose
    @SerializedName("orderId")
    var orderId: Long? = null,

    @Expose
    @SerializedName("suborderId")
    var suborderId: Long? = null,

    @Expose
    @SerializedName("status")
    var status: String? = null,

    @Expose
    @SerializedName("margin")
    var margin: BigDecimal? = BigDecimal.ZERO,

    @Expose
    @SerializedName("statusTimestamp")
    var statusTimestamp: String? = null
)
