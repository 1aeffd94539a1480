/*
 * Gson model holding a list of catalogues and a paginationKey, mapped from JSON fields of the same
 * names.
 */
package com.ixneto.collections

import com.ixneto.catalogs.Catalog
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CollectionsFeed constructor(
    @SerializedName("catalogues")
    @Expose
    var catalogues: List<Catalog>,
    @SerializedName("paginationKey")
    @Expose
    var paginationKey: Long
)
