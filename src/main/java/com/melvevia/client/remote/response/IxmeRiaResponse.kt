/*
 * Holds one catalogue item parsed by Gson from JSON, with each property bound to its JSON key by
 * @SerializedName.
 */
package com.melvevia.client.remote.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * catalogueId is the only val, so it is fixed after parsing while the other fields can change in
 * place; the snake_case keys map to the two discount properties.
 */
data class IxmeRiaResponse(

    @Expose @SerializedName("catalogueId") val catalogueId: String,
    @Expose @SerializedName("description") var description: String,
    @Expose @SerializedName("amount") var amount: Int,
    @Expose @SerializedName("rating") var rating: Float,
    @Expose @SerializedName("image") var image: String,
    @Expose @SerializedName("discount_percent") var discountPercent: Int,
    @Expose @SerializedName("discount_price") var discount_price: Int,
    @Expose @SerializedName("isShared") var isShared: Boolean
)
