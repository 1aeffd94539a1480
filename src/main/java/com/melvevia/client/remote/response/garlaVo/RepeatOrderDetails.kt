/*
 * Describes one product for a repeated order: its id, variant list, stock flag and optional
 * out-of-stock details, mapped to JSON keys for Gson.
 */
package com.melvevia.client.remote.response.garlaVo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only oosInfo has a default, so Kotlin callers may leave it out.
 */
data class RepeatOrderDetails(
    @SerializedName("productId") @Expose val productId: Long,
    @SerializedName("productVariants") @Expose val productVariants: List<RepeatOrderProductVariant>,
    @SerializedName("isOutOfStock") @Expose val isOutOfStock: Boolean,
    @SerializedName("oosInfo") @Expose val oosInfo: OOSInfo? = null
)
