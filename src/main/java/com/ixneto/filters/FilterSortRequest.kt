/*
 * Gson-serialized payload of a sort query, rating range and price set; the Filter constructor
 * picks the minRating/maxRating key names and shares the filter's price set.
 */
package com.ixneto.filters

import com.google.gson.annotations.SerializedName
import com.ixneto.sort.Sort

data class FilterSortRequest(
    @SerializedName("sortType") val sort: String? = null,
    @SerializedName("ratingFilter") val ratings: Map<String, Long>? = null,
    @SerializedName("priceFilters") val prices: HashSet<Price>? = null
) {
    constructor(filter: Filter?, sort: Sort?) : this(
        sort?.query,
        filter?.toRatingMap(true),
        filter?.prices
    )
}
