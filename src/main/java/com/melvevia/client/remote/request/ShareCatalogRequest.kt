/*
 * Holds the fields sent when sharing a catalogue, and Gson annotations map each one to a JSON key.
 */
package com.melvevia.client.remote.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ShareCatalogRequest constructor(
    @Expose
    @SerializedName("catalogueId")
    var catalogueId: Long,
    @Expose
    @SerializedName("catalogueMargin")
    var catalogueMargin: Int,
    @SerializedName("discountPercentage")
    var discountPercentage: Int,
    @SerializedName("marginPercentage")
    var marginPercentage: Int,
    @SerializedName("overrideExistingMargin")
    var overrideExistingMargin: Boolean,
    @SerializedName("isRecommended")
    var isRecommended: Boolean? = null
)
