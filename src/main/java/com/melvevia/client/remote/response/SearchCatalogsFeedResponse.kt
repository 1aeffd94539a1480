/*
 * Holds one page of catalogue search results, with its status code, message, catalogues,
 * pagination key and search id.
 */
package com.melvevia.client.remote.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.ixneto.catalogs.Catalog

/**
 * statusCode is kept as a String, so callers compare it as text rather than as a number.
 */
data class SearchCatalogsFeedResponse(
        @Expose @SerializedName("statusCode") var statusCode: String,
        @Expose @SerializedName("message") var message: String,
        @Expose @SerializedName("catalogues") var catalogues: List<Catalog>,
        @Expose @SerializedName("paginationKey") var paginationKey: Long,
        @Expose @SerializedName("searchId") var searchId: Long
)
