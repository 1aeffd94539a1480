/*
 * Holds one banner entry deserialized by Gson; being Serializable lets it pass through Java
 * serialization.
 */
package com.melvevia.client.remote.response.garlaVo

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SupplyOrderBannerInfo(
        @SerializedName("numberOfOrders") val numberOfOrders: Int,
        @SerializedName("bannerImageLink") val bannerImageLink: String,
        @SerializedName("bannerStripInfo") val bannerStripInfo: String,
        @SerializedName("tabNumber") val tabNumberToRedirect: Int
):Serializable
