/*
 * Models one trending category entry: a category, one of its subcategories, and a thumbnail URL.
 */
package com.melvevia.client.remote.response.searchsummary

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TrendingCategory(
    @Expose @SerializedName("categoryId") var categoryId: Long,
    @Expose @SerializedName("categoryName") var categoryName: String,
    @Expose @SerializedName("subProductCategoryId") var subCategoryId: Long,
    @Expose @SerializedName("subProductCategoryName") var subCategoryName: String,
    @Expose @SerializedName("subCategoryThumbnailUrl") var categoryThumbnailUrl: String
)
