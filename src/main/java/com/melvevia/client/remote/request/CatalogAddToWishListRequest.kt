/*
 * Carries a catalogue id and its display page as JSON, where SerializedName fixes the keys so
 * renaming the properties keeps the wire format.
 */
package com.melvevia.client.remote.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CatalogAddToWishListRequest(

	@Expose
	@SerializedName("catalogueId")
	val catalogueId: String,

	@Expose
	@SerializedName("catalogueDisplayPage")
	val catalogueDisplayPage: String
)
