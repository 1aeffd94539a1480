package com.melvevia.client.remote.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.ixneto.catalogs.Catalog

/**
 * A page of a leaf category's catalog feed.
 */
data class LeafCategoryFeedListResponse(
        @Expose @SerializedName("catalogues") var catalogues: List<Catalog>
)
