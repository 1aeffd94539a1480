/*
 * Holds the parsed search summary payload as three lists: trending categories, trending
 * collections with their counts, and plain trending search term strings.
 */
package com.melvevia.client.remote.response.searchsummary

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SearchSummaryResponse(
    @Expose @SerializedName("trendingCategories") var trendingCategories: List<TrendingCategory>,
    @Expose @SerializedName("trendingCollectionDetails") var trendingCollectionDetails: List<TrendingCollectionDetail>,
    @Expose @SerializedName("trendingSearchTerms") var trendingSearchTerms: List<String>
)
