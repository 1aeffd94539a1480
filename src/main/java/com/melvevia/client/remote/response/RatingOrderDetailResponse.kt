/*
 * Carries one suborder's rating details, read by Gson from same-named keys: the score, review
 * text, product name and image, attached image and thumbnail URLs, and rating reasons.
 */
package com.melvevia.client.remote.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property is non-null with no default, so building this in code needs all ten values; image
 * and thumbnail URLs come as separate lists.
 */
data class RatingOrderDetailResponse (

        @Expose
        @SerializedName("orderId")
        var orderId: Long,

        @Expose
        @SerializedName("suborderId")
        var suborderId: Long,

        @Expose
        @SerializedName("rating")
        var rating: Int,

        @Expose
        @SerializedName("maxNumberOfAllowedImages")
        var maxNumberOfAllowedImages: Int,

        @Expose
        @SerializedName("reviewComment")
        var reviewComment: String,

        @Expose
        @SerializedName("productName")
        var productName: String,

        @Expose
        @SerializedName("productImageUrl")
        var productImageUrl: String,

        @Expose
        @SerializedName("imageUrls")
        var  imageUrls: List<String>,

        @Expose
        @SerializedName("thumbnailUrls")
        var thumbnailUrls: List<String>,

        @Expose
        @SerializedName("reasonsForRating")
        var reasonsForRating: List<String>
)
