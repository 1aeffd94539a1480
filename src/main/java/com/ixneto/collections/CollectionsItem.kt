/*
 * Gson model of one collection, with its id, name, counts of new and hidden catalogues, a status
 * string and two cover image URLs.
 */
package com.ixneto.collections

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CollectionsItem constructor(
  @SerializedName("collectionId")
  @Expose val collectionId: Long,
  @SerializedName("collectionName")
  @Expose val collectionName: String,
  @SerializedName("numberOfNewCatalogues")
  @Expose val numberOfNewCatalogues: Int,
  @SerializedName("numberOfHiddenCatalogues")
  @Expose val numberOfHiddenCatalogues: Int,
  @SerializedName("collectionStatus")
  @Expose val collectionStatus: String,
  @SerializedName("collectionCoverUrl")
  @Expose val collectionCoverUrl: String,
  @SerializedName("collectionBannerCoverUrl")
  @Expose val collectionBannerCoverUrl: String
)
