package com.melvevia.client.remote.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.ixneto.catalogs.BannerItem
import com.ixneto.catalogs.Catalog

/**
 * Segment feed page, read the same way as search results. ixbeTixBannerList is nullable and
 * may be absent. defaultMarginPercentage defaults to zero when Gson finds no value.
 */
data class SegmentFeedListResponse(
        @Expose @SerializedName("statusCode") var statusCode: String,
        @Expose @SerializedName("message") var message: String,
        @Expose @SerializedName("catalogues") var catalogues: List<Catalog>,
        @Expose @SerializedName("paginationKey") var paginationKey: Long,
        @Expose @SerializedName("ixbeTixBannerList") val ixbeTixBannerList: List<BannerItem>?,
        @Expose @SerializedName("defaultMarginPercentage") val defaultMarginPercentage: Int
)
