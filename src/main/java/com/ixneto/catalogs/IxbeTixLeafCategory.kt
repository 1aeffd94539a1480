/*
 * Gson model of a leaf category.
 */
package com.ixneto.catalogs

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * subCategoryId lacks Expose, so a Gson built to require Expose skips it; otherwise it maps by
 * field name.
 */
data class IxbeTixLeafCategory(
    @SerializedName("ixbeTixLeafCategoryId")
    @Expose
    val ixbeTixLeafCategoryId: Long,
    @SerializedName("ixbeTixLeafCategoryName")
    @Expose
    val ixbeTixLeafCategoryName: String,
    val subCategoryId: Long,
    @SerializedName("categoryThumbnailUrl")
    @Expose
    val categoryThumbnailUrl: String
)
