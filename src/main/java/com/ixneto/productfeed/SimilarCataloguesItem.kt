/*
 * Gson model carrying only the name of one similar catalogue.
 */
package com.ixneto.productfeed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SimilarCataloguesItem(
    @SerializedName("catalogueName")
    @Expose
    val catalogueName: String

)
