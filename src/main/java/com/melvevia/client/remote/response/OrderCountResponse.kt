/*
 * Carries order-count offer data: an offer image, a count of orders so far, terms, an offer name
 * and timer settings.
 */
package com.melvevia.client.remote.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so an all-default instance can be built; showTimer defaults to false,
 * and ordersYet and endTime default to 0.
 */
data class OrderCountResponse(
    @Expose @SerializedName("supplyOfferImage") val supplyOfferImage: String = "",
    @Expose @SerializedName("ordersYet") val ordersYet: Long = 0L,
    @Expose @SerializedName("termsNConditions") val termsNConditions: List<String> = emptyList(),
    @Expose @SerializedName("offerName") val offerName: String = "",
    @Expose @SerializedName("showTimer") val showTimer : Boolean = false,
    @Expose @SerializedName("timerText") val timerText : String = "",
    @Expose @SerializedName("endTime") val endTime : Long = 0L
)
