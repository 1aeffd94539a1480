/*
 * Gson model pairing a nullable category list with a nullable banner-visibility flag.
 */
package com.ixneto.catalogs

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * bannerVisible stays mutable after parsing.
 */
data class ResellingCategoryBannerFeed (
    @SerializedName("ixbeTixCategoryList")
    @Expose
    val ixbeTixCategoryList: List<IxbeTixCategory?>?,
    @SerializedName("bannerVisible")
    @Expose
    var bannerVisible: Boolean?
)
