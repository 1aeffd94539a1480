package com.melvevia.client.remote.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The leaf feed a notification or deep link opens (DESTINATION_SCREEN_INFO): its segment, category
 * and sub-category, which the leaf feed takes as its category, sub-category and leaf.
 */
data class LeafFeedCategoryScreenInfo(
        @Expose @SerializedName("segmentId") val segmentId: Long,
        @Expose @SerializedName("segmentName") val segmentName: String,
        @Expose @SerializedName("categoryId") val categoryId: Long,
        @Expose @SerializedName("categoryName") val categoryName: String,
        @Expose @SerializedName("subcategoryId") val subcategoryId: Long
)
