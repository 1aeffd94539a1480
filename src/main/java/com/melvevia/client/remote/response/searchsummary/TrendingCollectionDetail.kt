/*
 * Models one trending collection in the search summary: its id, name and status, counts of new and
 * hidden catalogues and products, and a cover and a banner image, each given as an id and a URL.
 */
package com.melvevia.client.remote.response.searchsummary

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property name matches its JSON key; collectionStatus is kept as a raw String, so its
 * values are interpreted by the code reading this object.
 */
data class TrendingCollectionDetail(
    @Expose @SerializedName("collectionId") var collectionId: Long,
    @Expose @SerializedName("collectionName") var collectionName: String,
    @Expose @SerializedName("numberOfNewCatalogues") var numberOfNewCatalogues: Long,
    @Expose @SerializedName("numberOfHiddenCatalogues") var numberOfHiddenCatalogues: Long,
    @Expose @SerializedName("numberOfNewProducts") var numberOfNewProducts: Long,
    @Expose @SerializedName("numberOfHiddenProducts") var numberOfHiddenProducts: Long,
    @Expose @SerializedName("collectionStatus") var collectionStatus: String,
    @Expose @SerializedName("imageId") var imageId: Long,
    @Expose @SerializedName("collectionCoverUrl") var collectionCoverUrl: String,
    @Expose @SerializedName("bannerImageId") var bannerImageId: Long,
    @Expose @SerializedName("collectionBannerCoverUrl") var collectionBannerCoverUrl: String
)
