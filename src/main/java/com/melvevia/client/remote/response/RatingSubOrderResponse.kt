/*
 * Holds one delivered sub-order as Gson reads it from a rating response: the product, wholesaler,
 * variant, delivery date, any review text and rating, and the quantity and amount.
 */
package com.melvevia.client.remote.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class RatingSubOrderResponse(
    @Expose @SerializedName("suborderId") var suborderId: Long,
    @Expose @SerializedName("productId") var productId: Long,
    @Expose @SerializedName("thumbnailUrl") var thumbnailUrl: String,
    @Expose @SerializedName("wholesalerName") var wholesalerName: String,
    @Expose @SerializedName("productName") var productName: String,
    @Expose @SerializedName("variantDescription") var variantDescription: String,
    @Expose @SerializedName("deliveredDate") var deliveredDate: String,
    @Expose @SerializedName("reviewComments") var reviewComments: String,
    @Expose @SerializedName("rating") var rating: Long,
    @Expose @SerializedName("quantity") var quantity: Long,
    @Expose @SerializedName("amount") var amount: BigDecimal,
    @Expose @SerializedName("feedbackState") var feedbackState: String
)
