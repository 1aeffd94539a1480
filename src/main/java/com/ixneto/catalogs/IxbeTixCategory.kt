/*
 * Gson model of a catalog category with its thumbnail, subcategory list and banners; every field,
 * and each subcategory entry, may be null.
 */
package com.ixneto.catalogs

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only the name is mutable after parsing.
 */
data class IxbeTixCategory (
    @SerializedName("ixbeTixCategoryId")
    @Expose
    val ixbeTixCategoryId: Long?,
    @SerializedName("ixbeTixCategoryName")
    @Expose
    var ixbeTixCategoryName: String?,
    @SerializedName("categoryThumbnailUrl")
    @Expose
    val categoryThumbnailUrl: String?,
    @SerializedName("ixbeTixSubCategoryList")
    @Expose
    val ixbeTixSubCategoryList: List<IxbeTixSubCategory?>?,
    @SerializedName("categoryBannerList")
    @Expose
    val categoryBannerList: List<CategoryBannerItem>?
)
