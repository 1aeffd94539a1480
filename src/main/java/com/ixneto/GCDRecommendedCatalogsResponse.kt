/*
 * Gson model that pairs an optional list of Catalog objects with an optional fbGroupMember
 * Boolean, each read from its named JSON key.
 */
package com.ixneto

import com.ixneto.catalogs.Catalog
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GCDRecommendedCatalogsResponse (

		@SerializedName("recommendedCatalogues") @Expose var recommendedCatalogues : List<Catalog>? = null,
		@SerializedName("fbGroupMember") @Expose var fbGroupMember : Boolean? = null
)
