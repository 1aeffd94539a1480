/*
 * Gson model holding the catalogues that the JSON lists under similarCatalogues.
 */
package com.melvevia.client.remote.response

import com.ixneto.catalogs.Catalog
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SimilarCataloguesResponse constructor(
    @field:Expose @field:SerializedName("similarCatalogues") val similarCatalogues: List<Catalog>
)
