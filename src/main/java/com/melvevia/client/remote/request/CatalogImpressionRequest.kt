/*
 * Describes one catalog tile impression: when it was seen, where the tile sat, and how long and
 * how much of it was visible.
 */
package com.melvevia.client.remote.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * SerializedName fixes each JSON key, and Expose keeps each field when Gson is set to exclude
 * unannotated ones.
 */
data class CatalogImpressionRequest(

	@Expose
	@SerializedName("obfuscatedCatalogueId")
	val obfuscatedCatalogueId: String,

	@Expose
	@SerializedName("catalogDisplayPage")
	val catalogDisplayPage: String,

	@Expose
	@SerializedName("timestamp")
	val timestamp: Long,

	@Expose
	@SerializedName("tilePosition")
	val tilePosition: Int,

	@Expose
	@SerializedName("minViewTime")
	val minViewTime: Double,

	@Expose
	@SerializedName("maxViewPercent")
	val maxViewPercent: Int
)
