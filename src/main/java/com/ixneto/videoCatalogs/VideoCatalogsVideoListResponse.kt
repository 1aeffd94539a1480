/*
 * Gson model for one video entry in a catalogue list response; each field reads the JSON key named
 * in its SerializedName.
 */
package com.ixneto.videoCatalogs

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default: null, except videoSize, which is 0.0. Only catalogueWishListed
 * and videoSize are var, so they can change after parsing.
 */
data class VideoCatalogsVideoListResponse(

    @SerializedName("price")
    @Expose
    val price: Double? = null,

    @SerializedName("catalogueName")
    @Expose
    val catalogueName: String? = null,

    @SerializedName("catalogueId")
    @Expose
    val catalogueId: Long? = null,

    @SerializedName("catalogueRating")
    @Expose
    val catalogueRating: Double? = null,

    @SerializedName("streamUrl")
    @Expose
    val streamUrl: String? = null,

    @SerializedName("videoImageUrl")
    @Expose
    val imageUrl: String? = null,

    @SerializedName("catalogueCoverImageUrl")
    @Expose
    val catalogueCoverImageUrl: String? = null,

    @SerializedName("catalogueWishlisted")
    @Expose
    var catalogueWishListed: Boolean? = null,

    @SerializedName("catalogueVideoSize")
    @Expose
    var videoSize: Double = 0.0
) : Serializable
