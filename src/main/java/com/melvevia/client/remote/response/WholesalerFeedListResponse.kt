/*
 * Carries one page of a wholesaler catalogue feed: status code, message, catalogues and a numeric
 * pagination key.
 */
package com.melvevia.client.remote.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.ixneto.catalogs.Catalog

/**
 * All four properties are required constructor parameters with no defaults, unlike the nullable
 * wallet responses.
 */
data class WholesalerFeedListResponse(
    @Expose
    @SerializedName("statusCode")
    var statusCode: String,

    @Expose
    @SerializedName("message")
    var message: String,

    @Expose
    @SerializedName("catalogues")
    var catalogues: List<Catalog>,

    @Expose
    @SerializedName("paginationKey")
    var paginationKey: Long
)
