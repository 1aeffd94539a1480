/*
 * Holds one variant's id, discount percentage and description, as listed in
 * RepeatOrderDetails.productVariants.
 */
package com.melvevia.client.remote.response.garlaVo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * This is a plain class, not a data class, so equality compares references and toString prints no
 * fields.
 */
class RepeatOrderProductVariant(
    @SerializedName("productVariantId") @Expose val productVariantId: Long,
    @SerializedName("discountPercentage") @Expose val discountPercentage: Int,
    @SerializedName("productVariantDescription") @Expose val productVariantDescription: String
)
