/*
 * Category banner parsed by Gson; every property is nullable, so absent keys simply stay null.
 */
package com.ixneto.catalogs

import com.google.gson.annotations.Expose as a
import com.google.gson.annotations.SerializedName as c
/**
 * isActive reads the JSON key "active".
 */
data class CategoryBannerItem(
    @field:a @c("categoryId") val categoryId: Long?,
    @field:a @c("imageUrl") val imageUrl: String?,
    @field:a @c("screenId") val screenId: Int?,
    @field:a @c("webUrl") val webUrl: String?,
    @field:a @c("screenInfo") val screenInfo: String?,
    @field:a @c("bannerName") val bannerName: String?,
    @field:a @c("active") val isActive: Boolean?
) {
}
