/*
 * Holds one product image with optional review details; Gson maps the product and image JSON keys
 * onto shorter property names, and Serializable lets it travel through Java serialization.
 */
package com.ixneto.catalogProducts

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The three review properties have no SerializedName, so Gson binds them to JSON keys matching
 * their own names.
 */
data class RealImage(
    @SerializedName("productId")
    val id: Long?,

    @SerializedName("productName")
    val name: String?,

    @SerializedName("productCode")
    val code: String?,

    @SerializedName("imageUrl")
    val imageUrl: String?,

    @SerializedName("thumbnailUrl")
    val thumbnailUrl: String?,

    @SerializedName("imageAdditionTime")
    val time: Long?,

    val reviewRating: Int?,

    val reviewComment: String?,

    val reviewerName: String?
) : Serializable
