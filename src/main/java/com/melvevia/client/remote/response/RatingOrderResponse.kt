/*
 * Maps one order's date, customer name and city, plus its list of RatingSubOrderResponse entries,
 * from same-named JSON keys.
 */
package com.melvevia.client.remote.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * All five properties are required non-null constructor parameters.
 */
data class RatingOrderResponse(
    @Expose
    @SerializedName("orderId")
    var orderId: Long,

    @Expose
    @SerializedName("orderDate")
    var orderDate: String,

    @Expose
    @SerializedName("customerName")
    var customerName: String,

    @Expose
    @SerializedName("customerCity")
    var customerCity: String,

    @Expose
    @SerializedName("suborderDetails")
    var suborderDetails: List<RatingSubOrderResponse>
)
