/*
 * Holds one promotional banner parsed by Gson; every property is @Expose and keyed by
 * @SerializedName, the segment flags without their is prefix.
 */
package com.ixneto.catalogs

import com.google.gson.annotations.Expose as a
import com.google.gson.annotations.SerializedName as c
/**
 * Gson fills fields by reflection, so a missing JSON key can leave a non-null property null;
 * endTime is a Long, startTime a String.
 */
data class BannerItem(
    @field:a @c("imageUrl") val imageUrl: String,
    @field:a @c("alternateImageUrl") val alternateImageUrl: String?,
    @field:a @c("screenId") val screenId: Int,
    @field:a @c("webUrl") val webUrl: String,
    @field:a @c("screenInfo") val screenInfo: String,
    @field:a @c("bannerName") val bannerName: String,
    @field:a @c("offerId") val offerId: Long,
    @field:a @c("showTimer") val showTimer: Boolean,
    @field:a @c("timerText") val timerText: String,
    @field:a @c("endTime") val endTime: Long,
    @field:a @c("startTime") val startTime: String,
    @field:a @c("newUserSegment") val isNewUserSegment: Boolean,
    @field:a @c("activatedUserSegment") val isActivatedUserSegment: Boolean,
    @field:a @c("nonActivatedUserSegment") val isNonActivatedUserSegment: Boolean,
    @field:a @c("offerType") val offerType: String
) {
}
