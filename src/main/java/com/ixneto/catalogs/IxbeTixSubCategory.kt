/*
 * Holds one sub-category read from JSON: its id, name, optional thumbnail URL and the list of leaf
 * categories under it.
 */
package com.ixneto.catalogs

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class IxbeTixSubCategory(
    @Expose @SerializedName("ixbeTixSubCategoryId") val ixbeTixSubCategoryId: Long,
    @Expose @SerializedName("ixbeTixSubCategoryName") val ixbeTixSubCategoryName: String,
    @Expose @SerializedName("categoryThumbnailUrl") val categoryThumbnailUrl: String? = "",
    @Expose @SerializedName("ixbeTixMasterProductCategoryList") val ixbeTixMasterProductCategoryList:List<IxbeTixLeafCategory> )
