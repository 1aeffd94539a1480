package com.melvevia.client.remote.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.ixneto.catalogs.Catalog

/**
 * A page of a leaf category's catalog feed, with the key of the next page and the store's
 * default margin.
 */
data class LeafCategoryFeedListResponse(
        @Expose @SerializedName("catalogues") var catalogues: List<Catalog>,
        @Expose @SerializedName("paginationKey") val paginationKey: Long = 0L,
        @Expose @SerializedName("defaultMarginPercentage") val defaultMarginPercentage: Int = 0
)
