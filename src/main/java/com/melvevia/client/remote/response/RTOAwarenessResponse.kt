/*
 * Bundles an order count, the total margin lost and per-suborder PeldaLioResponse entries into one
 * Gson-mapped reply.
 */
package com.melvevia.client.remote.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

/**
 * Only lastOrderMonth is non-null and has no default; the other fields may be null.
 */
data class RTOAwarenessResponse (
    @Expose
    @SerializedName("totalOrders")
    var totalOrders: Int? = null,

    @Expose
    @SerializedName("totalMarginLost")
    var totalMarginLost: BigDecimal? = null,

    @Expose
    @SerializedName("suborders")
    var suborders: List<PeldaLioResponse>? = null,

    @Expose
    @SerializedName("lastOrderMonth")
    var lastOrderMonth: String
)
