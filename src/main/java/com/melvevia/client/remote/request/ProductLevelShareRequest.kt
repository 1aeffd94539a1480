/*
 * Describes a product for sharing, with its names, discount, return flag and margin.
 */
package com.melvevia.client.remote.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ProductLevelShareRequest(
    @Expose @SerializedName("productId") var productId: Long,
    @SerializedName("discountPercentage") var discountPercentage: Long,
    @SerializedName("productName") var productName: String,
    @Expose @SerializedName("resellerProductName") var resellerProductName: String,
    @SerializedName("isNonReturnableCategory") var isNonReturnableCategory: Boolean,
    @Expose @SerializedName("absoluteProductRetailMargin") var absoluteProductRetailMargin: Long
)
